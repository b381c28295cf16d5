/*
 * Handles /staffchat for players with pmstaffchat.admin and keeps in memory the set of players
 * whose staff chat is on. Other code calls isStaffChatEnabled to ask whether a player's chat goes
 * to staff. Every reply is a message from the config with its '&' codes translated.
 */
package ru.bridelia.pmstaffchat;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StaffChatCommand implements CommandExecutor {

    private final PmStaffChat plugin;
    /**
     * Held only in memory, so every player's state is lost when the plug-in restarts.
     */
    private final Set<UUID> enabledPlayers = new HashSet<>();

    public StaffChatCommand(PmStaffChat plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console gets a message and true, so the server does not also print the usage.
        if (!(sender instanceof Player)) {
            sender.sendMessage(formatMessage("only-player"));
            return true;
        }

        Player player = (Player) sender;
        if (!player.hasPermission("pmstaffchat.admin")) {
            player.sendMessage(formatMessage("no-permission"));
            return true;
        }

        // /staffchat переключает, /staffchat on|off задаёт явно
        boolean enable;
        if (args.length == 0) {
            // With no argument the state flips: a player absent from the set is switched on.
            enable = !enabledPlayers.contains(player.getUniqueId());
        } else if (args[0].equalsIgnoreCase("on")) {
            enable = true;
        } else if (args[0].equalsIgnoreCase("off")) {
            enable = false;
        } else {
            // Any argument other than on or off, in any case, only gets the usage message and
            // leaves the state unchanged.
            player.sendMessage(formatMessage("usage"));
            return true;
        }

        if (enable) {
            enabledPlayers.add(player.getUniqueId());
            player.sendMessage(formatMessage("enabled"));
        } else {
            enabledPlayers.remove(player.getUniqueId());
            player.sendMessage(formatMessage("disabled"));
        }
        return true;
    }

    public boolean isStaffChatEnabled(Player player) {
        // The permission is checked again at use, so a player who loses it stops reaching staff
        // even while still in the set.
        return enabledPlayers.contains(player.getUniqueId()) && player.hasPermission("pmstaffchat.admin");
    }

    private String formatMessage(String key) {
        // Keys are read under messages in the plug-in config: "no-permission" reads
        // messages.no-permission.
        return ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages." + key));
    }
}
