package ru.bridelia.pmbossevent.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import wendogs.nativka.Loader;

public class SetLocationCommand implements CommandExecutor {

    // Регистрация нативных реализаций методов
    static {
        Loader.registerNativesForClass(2, SetLocationCommand.class);
        $wendogsLoader();
    }

    @Override
    public native boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

    public static native void $wendogsLoader();

}
