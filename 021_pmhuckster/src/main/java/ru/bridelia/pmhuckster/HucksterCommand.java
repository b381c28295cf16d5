package ru.bridelia.pmhuckster;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.command.TabExecutor;

import rip.jnic.nativeobfuscator.Native;

import wendogs.nativka.Loader;

public class HucksterCommand implements TabExecutor, TabCompleter {
    @Native private final MenuManager menuManager;

    // Binds the native method implementations for this class
    static {
        Loader.registerNativesForClass(0, HucksterCommand.class);
        $wendogsLoader();
    }

    public HucksterCommand(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    @Override
    public native boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    @Override
    public native List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);

    public static native void $wendogsLoader();
}
