/*
 * Counts joins by players without the securityx.bypass permission. Once more than ten arrive
 * without a five-second gap, it runs the securitymaintenance console command, broadcasts a
 * warning, and runs the same command again 30 seconds later.
 */
package be.dorlerel.securityx.listeners;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class AntiBotListener implements Listener {

    private final Plugin plugin;
    private int connectionCount = 0;
    private boolean inMaintenance = false;
    private BukkitTask resetTask;

    public AntiBotListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (event.getPlayer().hasPermission("securityx.bypass")) {
            return;
        }

        connectionCount++;

        // For example, the eleventh counted join of a burst takes this branch. inMaintenance stops
        // later joins from starting a second round until the 600-tick task clears it.
        if (connectionCount > 10 && !inMaintenance) {
            inMaintenance = true;
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "securitymaintenance");
            Bukkit.broadcastMessage("§4§lSecurityX §7-> §c§lServer is being attacked by bots!");

            new BukkitRunnable() {
                @Override
                public void run() {
                    inMaintenance = false;
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "securitymaintenance");
                }
            }.runTaskLater(plugin, 20L * 30);
        }

        // reset connectionCount 5 seconds after the last join
        if (resetTask != null) {
            // Cancelling the pending task means the counter is cleared only after five quiet
            // seconds, so joins spaced closer than that keep adding up.
            resetTask.cancel();
        }
        resetTask = new BukkitRunnable() {
            @Override
            public void run() {
                connectionCount = 0;
            }
        }.runTaskLater(plugin, 20L * 5);
    }
}
