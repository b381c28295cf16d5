/*
 * Turns breaks of the plugin's beacon blocks, while beacons are enabled, into durability damage.
 * Each break removes one durability through the API, can log the breaker's UUID and location, and
 * is then cancelled, so this event never destroys the block itself.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.utils.inner.LSCLogger;
import dev.eldetro.lsc.utils.inner.LSCUtils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BeaconBreak implements Listener {

    private LifestealCore main;

    public BeaconBreak(LifestealCore main) {
        this.main = main;
    }

    Boolean debug = false;

    @EventHandler
    public void onBeaconBreak(BlockBreakEvent e) {
        // Events already cancelled elsewhere are skipped, so blocked breaks cost no durability.
        if (!e.isCancelled() && main.getNHandler().getCacheHandler().getBeaconsEnabled()) {
            Player p = e.getPlayer();
            Block b = e.getBlock();

            if (!(main.getAPI().isBeaconBlock(b))) {
                return;
            }

            int durabilityChange;

            durabilityChange = 1;

            main.getAPI().decreaseBeaconBlockDurability(b, p, durabilityChange);

            // Logging needs both the global logger switch and the beacon-damage switch to be on.
            if(main.getNHandler().getCacheHandler().getLoggerEnabled() && main.getNHandler().getCacheHandler().getLogBeaconDamage()) {
                Location location = b.getLocation();

                LSCLogger.logUsage(main, LSCLogger.getCurrentTimeLogFormat(main) + " [BEACON DAMAGE] (Damager:" + p.getUniqueId() + ",Location:" + LSCUtils.locToLogString(location) + ")");
            }

            // The event is cancelled after the durability change, so the block stays in place
            // whatever the API did to it.
            e.setCancelled(true);
        }
        return;
    }

}
