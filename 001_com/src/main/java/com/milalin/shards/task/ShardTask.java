/*
 * Rewards players who have stayed in a zone for the configured delay, as a repeating task. Each
 * run reads the plugin's map of player to entry time, gives shards to those whose whole elapsed
 * seconds reach Shard-Delay, and shows the others their remaining time on the action bar. Rewarded
 * players then have their entry time reset in that same map, so their countdown starts again.
 */
package com.milalin.shards.task;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.config.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ShardTask extends BukkitRunnable {

    private ShardPlugin plugin;
    private int delay;

    // op is kept for the existing call signature and is not used
    public ShardTask(ShardPlugin plugin, int op) {
        this.plugin = plugin;
        // The delay is read once here, so this task keeps that value for its lifetime.
        this.delay = plugin.getConfig().getInt("Shard-Delay");
    }

    public void run() {
        Map<Player, Long> inZone = plugin.getInZone(173901924);
        List<Player> rewarded = new ArrayList<>();
        for (Map.Entry<Player, Long> entry : inZone.entrySet()) {
            Player player = entry.getKey();
            long enteredAt = entry.getValue();
            long now = System.currentTimeMillis();
            // Elapsed time is truncated to whole seconds, so an entry 4,900 ms ago counts as 4.
            int elapsed = (int) ((now - enteredAt) / 1000L);
            if (elapsed >= delay) {
                rewarded.add(player);
                // one base shard plus the bonus of every gen node the player has permission for
                AtomicLong shards = new AtomicLong(1L);
                // Example: with nodes worth 2 and 3 and permission for both, the player gets 1 + 2
                // + 3 = 6 shards.
                plugin.getConfig().getConfigurationSection("Gen-Nodes").getKeys(false).forEach(node -> {
                    if (player.hasPermission("shard.gennodes." + node)) {
                        shards.addAndGet(plugin.getConfig().getLong("Gen-Nodes." + node));
                    }
                });
                plugin.giveShard(player, shards.get(), 1162126417);
            } else {
                Messages.SHARD_TIMER_ACTION_BAR.sendActionBar(player, new String[]{"time", formatTime(delay - elapsed, 115326506)});
            }
        }
        // restart the timer of every rewarded player still in the zone
        for (Player player : rewarded) {
            // Skipping absent players means nobody is put back into the zone map by the reset.
            if (!inZone.containsKey(player)) {
                continue;
            }
            inZone.put(player, System.currentTimeMillis());
        }
    }

    /**
     * For example, 45 gives "45", 120 gives "2m" and 125 gives "2m 5".
     */
    public static String formatTime(int seconds, int op) {
        if (seconds < 60) {
            return String.valueOf(seconds);
        }
        int minutes = seconds / 60;
        int remainder = seconds % 60;
        if (remainder == 0) {
            return minutes + "m";
        }
        return minutes + "m " + remainder;
    }
}
