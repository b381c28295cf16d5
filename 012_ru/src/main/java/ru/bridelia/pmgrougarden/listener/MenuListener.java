/*
 * Handles both menus by comparing the open view's title with the configured titles. In the main
 * menu every click and drag is cancelled. A click on a top-inventory item equal to one of the
 * player's drawn rewards clears the slot, removes the item from the stored list and gives a copy
 * to the player. Closing the edit menu replaces the whole reward pool with the items left in it
 * and saves the pool.
 */
package ru.bridelia.pmgrougarden.listener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.util.ColorUtil;

public class MenuListener implements Listener {
    private final PmGrouGarden plugin;
    private final PlayerDataManager playerData;
    private final RewardDataManager rewardData;
    /**
     * The same key that MainMenu writes on its info item; both build it from the plugin and
     * "info_item".
     */
    private final NamespacedKey infoKey;

    public MenuListener(PmGrouGarden plugin, PlayerDataManager playerData, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.playerData = playerData;
        this.rewardData = rewardData;
        this.infoKey = new NamespacedKey(plugin, "info_item");
    }

    // Main menu: nothing moves; a click on one of the player's rewards takes it
    @EventHandler
    public void onMenuClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player player)) return;
        // Menus are recognised only by title, so any other inventory with the same colored title
        // is handled as the main menu.
        if (!event.getView().getTitle().equals(ColorUtil.color(plugin.getConfig().getString("menu.title", "Награды")))) return;
        // The event is cancelled before the slot checks, so clicks in the player's own inventory
        // below the menu are blocked too.
        event.setCancelled(true);
        // Raw slots at or beyond the top inventory's size belong to the player's inventory, and
        // clicks outside the window have a negative slot.
        if (event.getRawSlot() < 0 || event.getRawSlot() >= event.getView().getTopInventory().getSize()) return;
        ItemStack item = event.getCurrentItem();
        if (item == null) return;
        ItemMeta meta = item.getItemMeta();
        // Only the info item carries this tag, so it is never given away.
        if (meta != null && meta.getPersistentDataContainer().has(infoKey, PersistentDataType.BYTE)) return;
        List<ItemStack> rewards = playerData.getPlayerRewards(player.getUniqueId());
        // contains compares with ItemStack.equals, which includes the amount, so barriers and
        // anything not in the stored list are ignored.
        if (rewards == null || !rewards.contains(item)) return;
        // Clearing the slot first stops the same item from being taken twice while the menu stays
        // open.
        event.getView().getTopInventory().setItem(event.getRawSlot(), null);
        giveReward(player, item);
    }

    // Main menu: no item can be dragged into it
    @EventHandler
    public void onMenuDrag(InventoryDragEvent event) {
        if (!event.getView().getTitle().equals(ColorUtil.color(plugin.getConfig().getString("menu.title", "Награды")))) return;
        event.setCancelled(true);
    }

    // Edit menu: what is left in it becomes the reward pool
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        // The pool is replaced and saved on every close, even when nothing changed; closing an
        // empty editor leaves an empty pool.
        if (!event.getView().getTitle().equals(ColorUtil.color(plugin.getConfig().getString("edit-menu.title", "Редактор наград")))) return;
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : event.getInventory().getContents()) {
            // Clones keep the pool from sharing stacks with the closed inventory.
            if (item != null) items.add(item.clone());
        }
        rewardData.setRewards(items);
        rewardData.save();
        event.getPlayer().sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.rewards-saved", "&aНаграды сохранены")));
    }

    // Into the inventory (what does not fit drops at the feet), and off the player's list
    private void giveReward(Player player, ItemStack item) {
        // remove drops the first equal stack from the manager's own list, so the change is kept on
        // save.
        playerData.getPlayerRewards(player.getUniqueId()).remove(item);
        // addItem returns the stacks that did not fit, and each one is dropped at the player's
        // location.
        for (ItemStack rest : player.getInventory().addItem(item.clone()).values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), rest);
        }
        player.sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.reward-received", "&aНаграда получена!")));
    }
}
