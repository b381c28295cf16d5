/*
 * Builds the shop menu from config.yml and handles buying from it. load fills shopItems, keyed by
 * each item's layout character, and the decoration items. open places both through InventoryUtils
 * and records the inventory per player in inShop. The listeners act only when the event's
 * inventory is the one recorded for that player: clicks and drags are cancelled there. A click on
 * a shop item, found by its stored symbol tag, calls buy, which lowers the balance in userMap and
 * runs the item's command; closing the menu or quitting drops the record.
 */
package com.milalin.shards.shop;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.config.Messages;
import com.milalin.shards.object.GuiItem;
import com.milalin.shards.object.ShopItem;
import com.milalin.shards.object.User;
import com.milalin.shards.utils.CC;
import com.milalin.shards.utils.InventoryUtils;
import com.milalin.shards.utils.PersistentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The shop menu of config.yml's Shop section: the layout's characters place the shop items (bought for their price in
 * shards, which runs their command from the console, %player% being the buyer) and the decoration items.
 */
public class ShopManager implements Listener {
    private final ShardPlugin plugin;
    /**
     * Keeps config order; two items with the same symbol leave only the later one.
     */
    private final Map<Character, ShopItem> shopItems = new LinkedHashMap<>();
    private final List<GuiItem> guiItems = new ArrayList<>();
    /**
     * The inventory opened for each player, compared by identity in the listeners.
     */
    private final Map<Player, Inventory> inShop = new HashMap<>();
    private List<String> layout = new ArrayList<>();
    private String title = "";

    public ShopManager(ShardPlugin plugin) {
        this.plugin = plugin;
        load();
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void load() {
        // Cleared first so a reload drops removed items; if the Shop section is gone the menu
        // keeps its old title and layout but no items.
        shopItems.clear();
        guiItems.clear();
        ConfigurationSection shop = plugin.getConfig().getConfigurationSection("Shop");
        if (shop == null) {
            return;
        }
        title = shop.getString("title", "");
        layout = shop.getStringList("layout");
        ConfigurationSection items = shop.getConfigurationSection("items");
        if (items != null) {
            for (String key : items.getKeys(false)) {
                ShopItem item = ShopItem.parse(items.getConfigurationSection(key), 0);
                item.initItem(0);
                shopItems.put(item.getSymbol(), item);
            }
        }
        ConfigurationSection decoration = shop.getConfigurationSection("gui-items");
        if (decoration != null) {
            for (String key : decoration.getKeys(false)) {
                GuiItem item = GuiItem.parse(decoration.getConfigurationSection(key), 0);
                item.initItem(0);
                guiItems.add(item);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void open(Player player) {
        // One row of 9 slots per layout line, at least one row.
        Inventory inventory = Bukkit.createInventory(null, Math.max(1, layout.size()) * 9, CC.format(title));
        // Decoration goes in first, so a shop item placed in the same slot below replaces it.
        InventoryUtils.readDisposition(layout, guiItems).forEach(inventory::setItem);
        ((Map<Integer, ItemStack>) InventoryUtils.readShopDisposition(layout, shopItems.values(), 356104372))
                .forEach((slot, item) -> {
                    // AIR entries are skipped so they cannot clear a decoration item in the same
                    // slot.
                    if (item.getType() != Material.AIR) {
                        inventory.setItem(slot, item);
                    }
                });
        player.openInventory(inventory);
        // Recorded after openInventory, so the close event fired for the previous inventory cannot
        // remove this new record.
        inShop.put(player, inventory);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        // Identity check: only the exact inventory opened for this player counts, so another menu
        // with the same title is left alone.
        if (inShop.get(player) != event.getInventory()) {
            return;
        }
        // Cancelled before any other check, so nothing can be moved while the shop is open, even
        // by clicks in the player's own inventory.
        event.setCancelled(true);
        ItemStack clicked = event.getCurrentItem();
        // Clicks in the player's own inventory stay cancelled but buy nothing.
        if (clicked == null || clicked.getType() == Material.AIR || event.getClickedInventory() != event.getInventory()) {
            return;
        }
        String symbol = PersistentUtils.getKey(clicked, ShopItem.KEY, 1829079325);
        // Only the first character of the tag is looked up; a missing or empty tag buys nothing.
        ShopItem item = symbol == null || symbol.isEmpty() ? null : shopItems.get(symbol.charAt(0));
        if (item != null) {
            buy(player, item);
        }
    }

    private void buy(Player player, ShopItem item) {
        User user = plugin.getUserMap().get(player.getUniqueId());
        long shards = user.getShards(478181961);
        // A balance of 100 against a price of 40 leaves 60; a price of 120 is refused with
        // NO_ENOUGH_SHARD.
        if (shards < item.getPrice(0)) {
            Messages.NO_ENOUGH_SHARD.send(player);
            return;
        }
        // The balance is lowered before the command is dispatched.
        user.setShards(shards - item.getPrice(0), 857844767);
        // Runs as the console, which holds every permission, so the buyer needs none; %player%
        // becomes the buyer's name.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), item.getCommand(0).replace("%player%", player.getName()));
    }

    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        // Drags are cancelled only in this player's own shop inventory.
        if (inShop.get(event.getWhoClicked()) == event.getInventory()) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        // Drops the record whatever inventory was closed.
        inShop.remove(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Also drops the record on quit, so the map keeps no player who has left.
        inShop.remove(event.getPlayer());
    }
}
