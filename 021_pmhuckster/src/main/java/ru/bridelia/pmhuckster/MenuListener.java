package ru.bridelia.pmhuckster;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

import rip.jnic.nativeobfuscator.Native;

import wendogs.nativka.Loader;

public class MenuListener implements Listener {
    @Native private final MenuManager menuManager;
    @Native private final PlayerDataManager playerDataManager;
    @Native private final PmHuckster plugin;

    // Binds the native method implementations for this class
    static {
        Loader.registerNativesForClass(2, MenuListener.class);
        $wendogsLoader();
    }

    public MenuListener(MenuManager menuManager, PlayerDataManager playerDataManager, PmHuckster plugin) {
        this.menuManager = menuManager;
        this.playerDataManager = playerDataManager;
        this.plugin = plugin;
    }

    @EventHandler
    public native void onInventoryClick(InventoryClickEvent event);

    private native void handleDefaultItemClick(Player player, ConfigurationSection section, FileConfiguration config);

    private native void handleRandomItemClick(Player player, ItemStack item, FileConfiguration config);

    private native void sendMessageList(Player player, FileConfiguration config, String path);

    @EventHandler
    public native void onInventoryClose(InventoryCloseEvent event);

    public static native void $wendogsLoader();
}
