/*
 * Builds and tracks the trader menu. It holds the current rotating offers, rolled at construction,
 * then on a scheduler timer or by the update command. It also keeps a map from player UUID to the
 * inventory last opened for that player, which MenuListener reads to recognise clicks and clears
 * on close. openMenu lays out the configured items first and places the rotating offers after
 * them.
 */
package ru.bridelia.pmhuckster;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import rip.jnic.nativeobfuscator.Native;

public class MenuManager {
    @Native private final PmHuckster plugin;
    @Native private final ItemManager itemManager;
    @Native private final PlayerDataManager playerDataManager;
    /**
     * Written by openMenu and by MenuListener on close; the events and the timer task both run on
     * the server's main thread.
     */
    private final Map<UUID, Inventory> openInventories = new HashMap<>();
    @Native private List<ItemStack> randomItems = new ArrayList<>();
    @Native private long lastUpdate;

    public MenuManager(PmHuckster plugin, ItemManager itemManager, PlayerDataManager playerDataManager) {
        this.plugin = plugin;
        this.itemManager = itemManager;
        this.playerDataManager = playerDataManager;
        this.lastUpdate = System.currentTimeMillis();
        updateRandomItems();
        startRandomItemUpdater();
    }

    // The configured offers at their slots, and the current rotating offers at "random-items.slots"
    public void openMenu(Player player) {
        FileConfiguration config = plugin.getConfig();
        // Bukkit accepts only chest sizes that are multiples of 9 up to 54; the default 27 is
        // three rows.
        Inventory inventory = Bukkit.createInventory(null, config.getInt("menu.size", 27),
                ChatColor.translateAlternateColorCodes('&', config.getString("menu.title", "Барыга")));
        ConfigurationSection items = config.getConfigurationSection("menu.items");
        if (items != null) {
            for (String key : items.getKeys(false)) {
                ConfigurationSection section = items.getConfigurationSection(key);
                // A missing slot reads as 0, and a later key with the same slot overwrites an
                // earlier one.
                inventory.setItem(section.getInt("slot"), itemManager.createItem(section, player));
            }
        }
        List<Integer> slots = config.getIntegerList("random-items.slots");
        // Offers pair with slots by index and stop at the shorter list, e.g. 4 slots and 3 offers
        // leave the fourth slot unchanged.
        for (int i = 0; i < slots.size() && i < randomItems.size(); i++) inventory.setItem(slots.get(i), randomItems.get(i).clone());
        // Replaces any earlier entry, so only the player's newest menu is recognised.
        openInventories.put(player.getUniqueId(), inventory);
        player.openInventory(inventory);
    }

    public Map<UUID, Inventory> getOpenInventories() {
        return openInventories;
    }

    public void updateRandomItems() {
        // A new list is assigned instead of changing the old one.
        randomItems = itemManager.generateRandomItems();
        lastUpdate = System.currentTimeMillis();
    }

    // New rotating offers every "random-items.update-minutes"
    private void startRandomItemUpdater() {
        // Minutes to ticks at 20 per second: 60 minutes gives 72 000 ticks, used as both delay and
        // period, so the first timed reroll comes one full period after enable.
        long period = plugin.getConfig().getLong("random-items.update-minutes", 60) * 60 * 20;
        Bukkit.getScheduler().runTaskTimer(plugin, this::updateRandomItems, period, period);
    }

    public PmHuckster getPlugin() {
        return plugin;
    }
}
