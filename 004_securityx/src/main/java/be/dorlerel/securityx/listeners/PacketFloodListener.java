/*
 * Kicks a player once five PacketSentEvents have been counted for them since the last clear of the
 * shared counter map. The constructor registers this listener itself and starts a repeating task
 * that empties the map. Joins seed a zero count; a quit removes the player's entry, and disabling
 * this plugin clears the map.
 */
package be.dorlerel.securityx.listeners;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PacketFloodListener implements Listener {
    private final Plugin plugin;
    private final Map<Player, Integer> packetCounts = new HashMap<>();
    /**
     * This limit is checked before incrementing, so a player may send at most five events per
     * clearing period.
     */
    private static final int MAX_PACKETS = 5;
    private static final long TIME_FRAME = 1000L;

    public PacketFloodListener(Plugin plugin) {
        this.plugin = plugin;
        this.plugin.getServer().getPluginManager().registerEvents(this, plugin);

        // Schedule the packet count reset task
        new BukkitRunnable() {
            @Override
            public void run() {
                packetCounts.clear();
            }
        }.runTaskTimer(plugin, 0L, TIME_FRAME / 20L);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        packetCounts.put(player, 0);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        packetCounts.remove(player);
    }

    @EventHandler
    public void onPluginDisable(PluginDisableEvent event) {
        if (event.getPlugin() == plugin) {
            packetCounts.clear();
        }
    }

    @EventHandler
    public void onPacketSent(PacketSentEvent event) {
        Player player = event.getPlayer();
        int packetCount = getPacketCount(player);
        // Events one to five raise the count to 5, and the sixth in a period lands here.
        // Cancelling makes NettyAntiCrashHandler drop that message.
        if (packetCount >= MAX_PACKETS) {
            event.setCancelled(true);

            player.kickPlayer("§4§lSecurityX §7-> §c§lYou are sending to many packets.");
        } else {
            incrementPacketCount(player);
        }
    }

    private int getPacketCount(Player player) {
        return packetCounts.getOrDefault(player, 0);
    }

    private void incrementPacketCount(Player player) {
        int packetCount = packetCounts.getOrDefault(player, 0) + 1;
        packetCounts.put(player, packetCount);
    }
}
