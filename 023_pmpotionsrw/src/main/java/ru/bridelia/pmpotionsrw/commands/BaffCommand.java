package ru.bridelia.pmpotionsrw.commands;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

import wendogs.nativka.Loader;

public class BaffCommand implements CommandExecutor, TabCompleter {

    /**
     * Bukkit reads the returned boolean; false makes it show the command's usage message to the
     * sender.
     */
    public native boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
    public native List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args);
    public static native void $wendogsLoader();



    static {
        // Natives are bound here before $wendogsLoader runs, so the executor works once the class
        // is loaded.
        Loader.registerNativesForClass(0, BaffCommand.class);
        BaffCommand.$wendogsLoader();
    }
}
