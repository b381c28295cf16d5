/*
 * Guards the trader menu and carries out purchases. Any click or drag whose top inventory is the
 * menu MenuManager recorded for that player is cancelled. A click on a rotating-offer slot goes
 * through a per-player cooldown kept by PlayerDataManager, and a click on a configured item's slot
 * buys it if it has a price. buy takes the price from the player's inventory and hands over the
 * item, dropping what does not fit. Closing that menu removes the player's entry from the shared
 * map.
 */
package ru.bridelia.pmhuckster;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import rip.jnic.nativeobfuscator.Native;

public class MenuListener implements Listener {
    @Native private final MenuManager menuManager;
    @Native private final PlayerDataManager playerDataManager;
    @Native private final PmHuckster plugin;

    public MenuListener(MenuManager menuManager, PlayerDataManager playerDataManager, PmHuckster plugin) {
        this.menuManager = menuManager;
        this.playerDataManager = playerDataManager;
        this.plugin = plugin;
    }

    // In the trader's menu nothing moves; a click on an offer buys it
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        Inventory menu = menuManager.getOpenInventories().get(player.getUniqueId());
        // Identity comparison: only the exact Inventory opened by openMenu counts, so other
        // inventories with the same title are left alone.
        if (menu == null || event.getView().getTopInventory() != menu) return;
        // Cancelled before the slot checks, so clicks in the player's own inventory while the menu
        // is open, shift-clicks included, cannot move items either.
        event.setCancelled(true);
        int slot = event.getRawSlot();
        ItemStack item = event.getCurrentItem();
        // Raw slots at or above the menu size lie in the player's inventory below; those and empty
        // slots do nothing beyond the cancel.
        if (slot < 0 || slot >= menu.getSize() || item == null) return;
        FileConfiguration config = plugin.getConfig();
        // Rotating slots are checked first, so a configured item placed on one of them is never
        // bought from that slot.
        if (config.getIntegerList("random-items.slots").contains(slot)) {
            handleRandomItemClick(player, item, config);
            return;
        }
        ConfigurationSection items = config.getConfigurationSection("menu.items");
        if (items == null) return;
        for (String key : items.getKeys(false)) {
            // getInt gives 0 for a missing slot, so an entry without "slot" matches clicks on slot
            // 0; the first matching key in config order wins.
            if (items.getInt(key + ".slot") == slot) {
                handleDefaultItemClick(player, items.getConfigurationSection(key), config);
                return;
            }
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        Inventory menu = menuManager.getOpenInventories().get(player.getUniqueId());
        if (menu != null && event.getView().getTopInventory() == menu) event.setCancelled(true);
    }

    // A configured offer: bought as often as paid for; without "price" it is only decoration
    private void handleDefaultItemClick(Player player, ConfigurationSection section, FileConfiguration config) {
        // The item is rebuilt with the clicker's name rather than taken from the clicked stack.
        if (!section.isConfigurationSection("price")) return;
        buy(player, section, plugin.getItemManager().createItem(section, player), config);
    }

    // A rotating offer: one purchase per "random-items.purchase-cooldown" minutes
    private void handleRandomItemClick(Player player, ItemStack item, FileConfiguration config) {
        Long last = playerDataManager.getLastPurchase(player.getUniqueId());
        long now = System.currentTimeMillis();
        // Cooldown minutes become milliseconds: the default 60 gives 3 600 000 ms, so a purchase
        // 30 minutes ago (now - last = 1 800 000) is refused.
        if (last != null && now - last < config.getLong("random-items.purchase-cooldown", 60) * 60 * 1000) {
            sendMessageList(player, config, "messages.already-bought");
            return;
        }
        ConfigurationSection pool = config.getConfigurationSection("random-items.pool");
        if (pool == null) return;
        for (String key : pool.getKeys(false)) {
            ConfigurationSection section = pool.getConfigurationSection(key);
            // Each pool entry is rebuilt without a viewer and compared with isSimilar, which
            // ignores amount; the first similar entry supplies the price. If the pool changed and
            // was reloaded after the offers were rolled, nothing may match and the click does
            // nothing.
            if (plugin.getItemManager().createItem(section, null).isSimilar(item)) {
                // The cooldown starts only after a completed purchase, so a player who lacked the
                // price can try again.
                if (buy(player, section, item, config)) playerDataManager.setLastPurchase(player.getUniqueId(), now);
                return;
            }
        }
    }

    // Takes the price ("price.material" x "price.amount") from the inventory and gives the item
    private boolean buy(Player player, ConfigurationSection section, ItemStack item, FileConfiguration config) {
        // A missing or unknown price material makes buy return false with no message and, for
        // rotating offers, no cooldown.
        Material material = Material.matchMaterial(section.getString("price.material", ""));
        if (material == null) return false;
        ItemStack price = new ItemStack(material, section.getInt("price.amount", 1));
        // containsAtLeast counts across all stacks of that material: a price of 10 diamonds passes
        // with 6 and 6 in two slots, and removeItem then takes them from both.
        if (!player.getInventory().containsAtLeast(price, price.getAmount())) {
            sendMessageList(player, config, "messages.not-enough");
            return false;
        }
        player.getInventory().removeItem(price);
        // addItem returns the leftovers that did not fit; they are dropped at the player's feet so
        // a paid-for item is not lost.
        for (ItemStack rest : player.getInventory().addItem(item.clone()).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), rest);
        }
        sendMessageList(player, config, "messages.bought");
        return true;
    }

    private void sendMessageList(Player player, FileConfiguration config, String path) {
        // Each configured line is one chat message; a missing path yields an empty list and sends
        // nothing.
        for (String line : config.getStringList(path)) player.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        Inventory menu = menuManager.getOpenInventories().get(event.getPlayer().getUniqueId());
        // Only closing the recorded menu clears the entry, so closing some other inventory keeps
        // it.
        if (menu != null && event.getView().getTopInventory() == menu) menuManager.getOpenInventories().remove(event.getPlayer().getUniqueId());
    }
}
