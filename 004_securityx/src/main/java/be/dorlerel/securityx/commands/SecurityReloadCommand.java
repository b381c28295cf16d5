/*
 * Handles the reload command. It rereads config.yml and swaps the registered command listener for
 * one built from the fresh settings. It then copies the three maintenance texts into the
 * maintenance command's executor and confirms to the sender.
 */
package be.dorlerel.securityx.commands;

import be.dorlerel.securityx.listeners.CommandListener;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reloads config.yml. CommandListener reads its settings when it is created, so a new one
 * replaces the old. The maintenance command keeps its on/off state and takes the new texts.
 */
public class SecurityReloadCommand implements CommandExecutor {
    private final JavaPlugin plugin;
    /**
     * Not final, because every reload replaces this listener with a new one.
     */
    private CommandListener commandListener;

    public SecurityReloadCommand(JavaPlugin plugin, CommandListener commandListener) {
        this.plugin = plugin;
        this.commandListener = commandListener;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        plugin.reloadConfig();
        // The old listener is unregistered before it is replaced. Without this, both would handle
        // each command, and the old forbidden list would still block commands.
        HandlerList.unregisterAll(commandListener);
        commandListener = new CommandListener(plugin.getConfig());
        plugin.getServer().getPluginManager().registerEvents(commandListener, plugin);
        // The cast requires the executor of securitymaintenance to be a
        // SecurityMaintenanceCommand; any other executor throws ClassCastException here.
        SecurityMaintenanceCommand maintenance = (SecurityMaintenanceCommand) plugin.getCommand("securitymaintenance").getExecutor();
        // Only the text fields are written, so the maintenance on/off flag is left as it was.
        maintenance.maintenanceMessage = plugin.getConfig().getString("maintenance-message");
        maintenance.maintenanceBroadcast = plugin.getConfig().getString("maintenance-broadcast");
        maintenance.noMaintenanceBroadcast = plugin.getConfig().getString("no-maintenance-broadcast");
        sender.sendMessage("§4§lSecurityX §7-> §aConfiguration reloaded.");
        return true;
    }
}
