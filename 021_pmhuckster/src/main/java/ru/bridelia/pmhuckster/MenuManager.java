package ru.bridelia.pmhuckster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import rip.jnic.nativeobfuscator.Native;

import wendogs.nativka.Loader;

public class MenuManager {
    @Native private final PmHuckster plugin;
    @Native private final ItemManager itemManager;
    @Native private final PlayerDataManager playerDataManager;
    private final Map<UUID, Inventory> openInventories = new HashMap<>();
    @Native private List<ItemStack> randomItems = new ArrayList<>();
    @Native private long lastUpdate;

    // Binds the native method implementations for this class
    static {
        Loader.registerNativesForClass(3, MenuManager.class);
        $wendogsLoader();
    }

    public MenuManager(PmHuckster plugin, ItemManager itemManager, PlayerDataManager playerDataManager) {
        this.plugin = plugin;
        this.itemManager = itemManager;
        this.playerDataManager = playerDataManager;
        this.lastUpdate = System.currentTimeMillis();
        updateRandomItems();
        startRandomItemUpdater();
    }

    public native void openMenu(Player player);

    public native Map<UUID, Inventory> getOpenInventories();

    public native void updateRandomItems();

    private native void startRandomItemUpdater();

    public native PmHuckster getPlugin();

    public static native void $wendogsLoader();
}
