/*
 * Static checks on the item in a player's main or off hand against the plugin API's heart,
 * effect-heart and beacon tests, plus removal of one item from either hand. Every method reaches
 * the API through LifestealCore.getInstance(), so the plugin must be loaded first.
 */
package dev.eldetro.lsc.utils.inner;

import dev.eldetro.lsc.LifestealCore;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/*
 * Which hand holds a plugin item, and taking one item from a hand.
 */

public class HandChecker {

    public static Boolean hasHeartInMain(Player player) {
        return LifestealCore.getInstance().getAPI().isHeartItem(player.getInventory().getItemInMainHand());
    }

    public static Boolean hasHeartInOff(Player player) {
        return LifestealCore.getInstance().getAPI().isHeartItem(player.getInventory().getItemInOffHand());
    }

    public static Boolean hasEffectHeartInMain(Player player) {
        return LifestealCore.getInstance().getAPI().isEffectHeartItem(player.getInventory().getItemInMainHand());
    }

    public static Boolean hasEffectHeartInOff(Player player) {
        return LifestealCore.getInstance().getAPI().isEffectHeartItem(player.getInventory().getItemInOffHand());
    }

    public static Boolean hasBeaconInMain(Player player) {
        return LifestealCore.getInstance().getAPI().isBeaconItem(player.getInventory().getItemInMainHand());
    }

    public static Boolean hasBeaconInOff(Player player) {
        return LifestealCore.getInstance().getAPI().isBeaconItem(player.getInventory().getItemInOffHand());
    }

    public static void decreaseItemInMain(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        // A stack of more than one is reduced in place and written back; a stack of one or fewer
        // empties the hand by setting it to null.
        if (item.getAmount() > 1) {
            item.setAmount(item.getAmount() - 1);
            player.getInventory().setItemInMainHand(item);
        } else {
            player.getInventory().setItemInMainHand(null);
        }
    }

    public static void decreaseItemInOff(Player player) {
        ItemStack item = player.getInventory().getItemInOffHand();
        if (item.getAmount() > 1) {
            // Same rule as the main hand: 3 items become 2, and a single item clears the off hand.
            item.setAmount(item.getAmount() - 1);
            player.getInventory().setItemInOffHand(item);
        } else {
            player.getInventory().setItemInOffHand(null);
        }
    }
}
