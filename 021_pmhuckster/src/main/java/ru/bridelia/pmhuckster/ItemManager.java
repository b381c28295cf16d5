package ru.bridelia.pmhuckster;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import rip.jnic.nativeobfuscator.Native;

import wendogs.nativka.Loader;

public class ItemManager {
    @Native private final PmHuckster plugin;

    // Binds the native method implementations for this class
    static {
        Loader.registerNativesForClass(1, ItemManager.class);
        $wendogsLoader();
    }

    public ItemManager(PmHuckster plugin) {
        this.plugin = plugin;
    }

    public native ItemStack createItem(ConfigurationSection config, Player player);

    public native List<ItemStack> generateRandomItems();

    public static native void $wendogsLoader();
}
