package ru.bridelia.pmpotionsrw.util;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

import wendogs.nativka.Loader;

public class ConfigManager {

    public static native Map<String, Integer> getStackOutputSlots(FileConfiguration config);

    /** Собирает обычный предмет */
    public static native ItemStack buildItem(ConfigurationSection config);

    public static native ItemStack buildBarrier(FileConfiguration config);

    public static native void $wendogsLoader();

    static {
        // Binds all three builders before $wendogsLoader runs; any call made before this binding
        // throws UnsatisfiedLinkError.
        Loader.registerNativesForClass(4, ConfigManager.class);
        ConfigManager.$wendogsLoader();
    }
}
