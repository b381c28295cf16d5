/*
 * Applies BedWars sword and starter-tool rules when items are placed into inventories, picked up
 * or dropped. Placing a wooden sword, wooden pickaxe, wooden axe or shears into a chest or ender
 * chest is cancelled. Swords are ranked by their material's maximum durability. The handlers share
 * handleSwords, which gives a wooden sword back when no sword is left and removes wooden swords
 * once a better one is held. Several inventory changes are delayed one tick so they act on the
 * inventory after the triggering event.
 */
package net.syneren.minigames.bedwars.core.listeners;

import java.util.Iterator;

import net.fenvolix.minigames.core.game.events.InventoryItemPlaceEvent;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class ChestItemListener implements Listener {

    @EventHandler
    public void onItemPlace(InventoryItemPlaceEvent e) {
        if (e.getDestination().getType() == InventoryType.CHEST ||
                e.getDestination().getType() == InventoryType.ENDER_CHEST) {
            if (isLowestTier(e.getMovedItem().getType())) {
                e.setCancelled(true);
                e.getWhoClicked().sendMessage(Utils.color("&cYou are not allowed to do that."));
            } else if (isSword(e.getMovedItem().getType())) {
                Schedulers.runTaskLater(() -> {
                    handleSwords(e.getWhoClicked(), e.getMovedItem());
                }, 1L);
            }
        } else if (e.getDestination().getType() == InventoryType.PLAYER) {
            // Moving a non-wooden sword into the player's own inventory removes all wooden swords
            // there a tick later.
            if (e.getMovedItem().getType() != Material.WOOD_SWORD && isSword(e.getMovedItem().getType()))
                Schedulers.runTaskLater(() -> e.getWhoClicked().getInventory().remove(Material.WOOD_SWORD), 1L);
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onItemPickup(PlayerPickupItemEvent e) {
        if (!isSword(e.getItem().getItemStack().getType()))
            return;

        ItemStack pickedUpItem = e.getItem().getItemStack();

        ItemStack[] contents = e.getPlayer().getInventory().getContents();
        // Only the first sword found in contents order is handled; the loop breaks after it
        // whether or not a swap happened.
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null || !isSword(contents[i].getType()))
                continue;

            ItemStack oldSword = contents[i];
            if (oldSword.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 1) {
                pickedUpItem.addEnchantment(Enchantment.DAMAGE_ALL, 1);
            }

            // A swap needs the held sword to be in a hotbar slot (0 to 8) and to rank lower; the
            // picked-up sword then takes that same slot.
            if (i < 9 && oldSword.getType().getMaxDurability() < pickedUpItem.getType().getMaxDurability()) {
                e.getPlayer().getInventory().setItem(i, pickedUpItem);

                // The replaced sword goes back into free space unless it was wooden, in which case
                // it is dropped from the inventory.
                if (oldSword.getType() != Material.WOOD_SWORD) {
                    e.getPlayer().getInventory().addItem(oldSword);
                }

                // The item was placed by hand, so the normal pickup is cancelled and the ground
                // item removed.
                e.setCancelled(true);
                e.getItem().remove();
            }
            break;
        }
    }

    @EventHandler(ignoreCancelled = true, priority = EventPriority.MONITOR)
    public void onItemDrop(PlayerDropItemEvent e) {

        if (isSword(e.getItemDrop().getItemStack().getType())) {
            handleSwords(e.getPlayer(), e.getItemDrop().getItemStack());
        }
    }

    private static boolean isLowestTier(Material type) {
        return type == Material.WOOD_SWORD || type == Material.WOOD_PICKAXE || type == Material.SHEARS || type == Material.WOOD_AXE;
    }

    private static boolean isSword(Material type) {
        return type == Material.STONE_SWORD || type == Material.IRON_SWORD || type == Material.DIAMOND_SWORD || type == Material.WOOD_SWORD;
    }

    public static void handleSwords(HumanEntity player, ItemStack oldSword) {
        // Only an enchantment level of exactly 1 counts as sharpness; any other level passes
        // false.
        handleSwords(player, oldSword.getEnchantmentLevel(Enchantment.DAMAGE_ALL) == 1);
    }

    public static void handleSwords(HumanEntity player, boolean sharpness) {
        // strongestSword stays null when no slot holds a sword, including an empty inventory.
        Material strongestSword = null;
        Iterator<ItemStack> iterator = player.getInventory().iterator();
        while (iterator.hasNext()) {
            ItemStack slot = iterator.next();
            if (slot != null && isSword(slot.getType())) {
                if (strongestSword == null || strongestSword.getMaxDurability() < slot.getType().getMaxDurability())
                    strongestSword = slot.getType();
            }
        }

        // No sword adds a wooden one; a wooden strongest sword changes nothing; anything stronger
        // removes all wooden swords.
        if (strongestSword == null) {
            addWoodSword(player, sharpness);
        } else if (strongestSword != Material.WOOD_SWORD) {
            player.getInventory().remove(Material.WOOD_SWORD);
        }
    }

    private static void addWoodSword(HumanEntity player, boolean sharpness) {
        final ItemStack sword = new ItemBuilder(Material.WOOD_SWORD)
                .setName("&7Wooden Sword")
                .toItemStack();

        if (sharpness)
            sword.addEnchantment(Enchantment.DAMAGE_ALL, 1);

        // The stack is built now with its enchantment and added one tick later.
        Schedulers.runTaskLater(() -> player.getInventory().addItem(sword), 1L);
    }

}
