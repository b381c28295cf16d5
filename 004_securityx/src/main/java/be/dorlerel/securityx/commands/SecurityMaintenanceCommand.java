/*
 * Toggles a maintenance mode held only in memory. Turning it on kicks online players who lack the
 * bypass permission and are not op, then enables the whitelist and broadcasts a configured
 * message. Turning it off disables the whitelist and broadcasts the other message.
 */
package be.dorlerel.securityx.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SecurityMaintenanceCommand implements CommandExecutor {
    private final Plugin plugin;
    /**
     * Starts false for each new instance, whatever the whitelist's current state, so the first use
     * always turns maintenance on.
     */
    private boolean maintenanceMode = false;
    String maintenanceMessage;
    String maintenanceBroadcast;
    String noMaintenanceBroadcast;

    public SecurityMaintenanceCommand(Plugin plugin, String maintenanceMessage, String maintenanceBroadcast, String noMaintenanceBroadcast) {
        this.plugin = plugin;
        this.maintenanceMessage = maintenanceMessage;
        this.maintenanceBroadcast = maintenanceBroadcast;
        this.noMaintenanceBroadcast = noMaintenanceBroadcast;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender.hasPermission("securityx.maintenance") || sender.isOp()) {
            maintenanceMode = !maintenanceMode;

            if (maintenanceMode) {
                // The whitelist does not remove players who are already online, which is why they
                // are kicked here before it is switched on.
                for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                    if (!player.hasPermission("securityx.bypass") && !player.isOp()) {
                        player.kickPlayer(maintenanceMessage);
                    }
                }

                Bukkit.getServer().setWhitelist(true);
                // Sent after the kicks, so only the players who remain see it.
                Bukkit.broadcastMessage(maintenanceBroadcast);
            } else {
                // Disables the whitelist outright, even if it was already on before maintenance
                // began.
                Bukkit.getServer().setWhitelist(false);
                Bukkit.broadcastMessage(noMaintenanceBroadcast);
            }

            return true;
        } else {
            sender.sendMessage("§4§lSecurityX §7-> §cYou don't have permission to use this command.");
            return true;
        }
    }
}
