/*
 * Cancels the dyeing of a sheep when the player involved holds one of the plugin's heart,
 * effect-heart or beacon items, so those items cannot act as dye.
 */
package dev.eldetro.lsc.patches;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.utils.inner.NDebug;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.SheepDyeWoolEvent;
import org.bukkit.inventory.ItemStack;

public class AntiSheepDyeHeart implements Listener {
    // Main Instance
    private LifestealCore main;

    public AntiSheepDyeHeart(LifestealCore main) {
        this.main = main;
    }

    @EventHandler
    public void onSheepDyeWithHeart(SheepDyeWoolEvent e) {
        NDebug.print("Detected SheepDyeWoolEvent...");
        final Player p = e.getPlayer();

        // The event may carry no player, and then nothing is checked.
        if (p == null) return;

        final ItemStack is = p.getItemInHand();

        if (is == null) return;
        // An empty hand cannot hold a plugin item, so the API lookups are skipped.
        if (is.getType().equals(Material.AIR)) return;

        NDebug.print("Detected SheepDyeWoolEvent & player's hand is not empty");

        if (main.getAPI().isHeartItem(is) || main.getAPI().isEffectHeartItem(is) || main.getAPI().isBeaconItem(is)) {
            NDebug.print("Detected SheepDyeWoolEvent & player's hand contained LSC item... cancelling the event.");
            e.setCancelled(true);
        }
    }
}
