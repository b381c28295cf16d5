/*
 * Protects placed revive beacons from being destroyed or flooded. A beacon is protected while its
 * block location is a key in the task handler's quick beacon location map, which BeaconConsume
 * fills when a beacon is consumed. Each handler here looks blocks up in that map to stop
 * explosions, pistons, flowing liquid and placed buckets from reaching a beacon. Every handler
 * does nothing when beacons are disabled, and events that are already cancelled are skipped.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.patches.BeaconLiquidFix;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPistonExtendEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

//A few checks to prevent the beacon being destroyed
public class BeaconProtection implements Listener {

    private LifestealCore main;

    public BeaconProtection(LifestealCore main) {
        this.main = main;
    }

    // DEBUG AREA
    Boolean debug = false;

    @EventHandler(ignoreCancelled = true)
    public void onBeaconExplode(EntityExplodeEvent event) {

        //If beacons are disabled then we don't check this
        if (!main.getNHandler().getCacheHandler().getBeaconsEnabled()) return;

        // Beacon blocks are only removed from the blast list, so the rest of the explosion still
        // breaks blocks as normal.
        event.blockList().removeIf(block -> main.getTaskHandler().getQuickBeaconLocMap().containsKey(block.getLocation()));

    }

    @EventHandler(ignoreCancelled = true)
    public void onBeaconBreakByPiston(BlockPistonExtendEvent event) {

        //If beacons are disabled then we don't check this
        if (!main.getNHandler().getCacheHandler().getBeaconsEnabled()) return;

        event.getBlocks().stream().forEach(block -> {

            // One beacon among the pushed blocks cancels the whole piston extend; later matches
            // just set the cancel flag again.
            if (main.getTaskHandler().getQuickBeaconLocMap().containsKey(block.getLocation())) {
                event.setCancelled(true);
            }

        });

    }

    @EventHandler(ignoreCancelled = true)
    public void onBeaconBreakByLiquids(BlockFromToEvent event) {

        //If beacons are disabled then we don't check this
        if (!main.getNHandler().getCacheHandler().getBeaconsEnabled()) return;

        // Only the destination block is checked, so liquid is stopped right before it flows into
        // the beacon's location.
        if (main.getTaskHandler().getQuickBeaconLocMap().containsKey(event.getToBlock().getLocation())) {
            event.setCancelled(true);
        }

    }

    @EventHandler(ignoreCancelled = true)
    public void onBeaconBreakByLiquidsTwo(PlayerInteractEvent event) {

        //If beacons are disabled then we don't check this
        if (!main.getNHandler().getCacheHandler().getBeaconsEnabled()) return;

        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        Player player = event.getPlayer();

        if (player.getItemInHand().getType() == Material.WATER_BUCKET || player.getItemInHand().getType() == Material.LAVA_BUCKET)
            if (BeaconLiquidFix.isBeaconNearby(event.getClickedBlock())) {

                //Send message and play sound
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_CANNOTPLACELIQUID", "");
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_CANNOTPLACELIQUID");
                event.setCancelled(true);

            }

    }

}
