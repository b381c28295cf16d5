/*
 * Tracks when each online player was last active and kicks players idle longer than a configured
 * timeout. Moving to new coordinates, interacting and changing the held hotbar slot all refresh a
 * per-player timestamp, and quitting drops it. A timer started from the constructor checks every
 * online player about once a second. It skips players with the bypass permission, every player
 * while AFK is allowed, and players in the AFK zone when the arena is enabled.
 */
package ru.bridelia.pmantiafk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class AfkListener implements Listener {

    private final PmAntiAFK plugin;
    /**
     * Epoch milliseconds keyed by player UUID; an entry is created on activity or on a player's
     * first check, and removed on quit.
     */
    private final Map<UUID, Long> lastActiveTimes = new HashMap<>();

    public AfkListener(PmAntiAFK plugin) {
        this.plugin = plugin;
        startAfkCheckTask();
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // Turning the head changes only yaw and pitch, so it does not count as activity.
        if (hasPlayerMoved(event)) {
            updateActivity(event.getPlayer());
        }
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        updateActivity(event.getPlayer());
    }

    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {
        updateActivity(event.getPlayer());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        lastActiveTimes.remove(event.getPlayer().getUniqueId());
    }

    private void updateActivity(Player player) {
        lastActiveTimes.put(player.getUniqueId(), System.currentTimeMillis());
    }

    private boolean hasPlayerMoved(PlayerMoveEvent event) {
        return event.getFrom().getX() != event.getTo().getX() || event.getFrom().getY() != event.getTo().getY() || event.getFrom().getZ() != event.getTo().getZ();
    }

    private void startAfkCheckTask() {
        // A 20-tick delay and period is about one second at the normal 20 ticks per second.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // afk-timeout is configured in minutes
            long timeout = plugin.getConfig().getLong("afk-timeout") * 60L * 1000L;
            long now = System.currentTimeMillis();

            // The loop walks a snapshot, so kicking players inside it does not change the
            // collection being iterated.
            for (Player player : new ArrayList<>(Bukkit.getOnlinePlayers())) {
                if (player.hasPermission("pmantiafk.bypass") || plugin.isAfkAllowed()) continue;
                if (plugin.isArenaEnabled() && plugin.isInAfkZone(player)) continue;
                // Mended: getOrDefault(now) never stored the time, so a player who never moved stayed "just active" forever
                long lastActive = lastActiveTimes.computeIfAbsent(player.getUniqueId(), id -> now);
                // With afk-timeout 5 the limit is 300000 ms; the check is strict, so 300001 ms
                // idle kicks and exactly 300000 does not.
                if (now - lastActive > timeout) {
                    player.kickPlayer(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.kicked", "&cВы были кикнуты за AFK.")));
                    plugin.getLogger().info("Игрок " + player.getName() + " был кикнут за AFK.");
                }
            }
        }, 20L, 20L);
    }
}
