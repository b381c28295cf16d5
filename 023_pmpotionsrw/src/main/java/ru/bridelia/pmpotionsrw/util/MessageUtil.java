package ru.bridelia.pmpotionsrw.util;

import org.bukkit.entity.Player;

import wendogs.nativka.Loader;

public class MessageUtil {

    public static native void send(Player player, String text);
    public static native void $wendogsLoader();

    static {
        // Binds send before $wendogsLoader runs, so the first call finds it.
        Loader.registerNativesForClass(5, MessageUtil.class);
        MessageUtil.$wendogsLoader();
    }
}
