/*
 * Looks up an online player named in the first argument and sends the caller that player's UUID,
 * name, IP address, ban, operator and whitelist status, and block coordinates. It runs for any
 * sender, including the console, and checks no permission itself. A missing argument or an unknown
 * player gets an error line, and every path returns true, so Bukkit never shows its own usage
 * text.
 */
package be.dorlerel.securityx.commands;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SecurityPlayerCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only args[0] is used; any further arguments are ignored.
        if (args.length < 1) {
            sender.sendMessage("§4§lSecurityX §7-> §cUsage: /security player <player>");
            return true;
        }

        // Only online players are found, and Bukkit also accepts a partial name here, so a short
        // fragment can resolve to a player whose name starts with it.
        Player targetPlayer = sender.getServer().getPlayer(args[0]);
        if (targetPlayer == null) {
            sender.sendMessage("§4§lSecurityX §7-> §cThe specified player could not be found.");
            return true;
        }

        // Get the player's information
        UUID playerUUID = targetPlayer.getUniqueId();
        String playerName = targetPlayer.getName();
        InetSocketAddress address = targetPlayer.getAddress();
        // getAddress can return null, in which case "N/A" is shown; otherwise getHostAddress gives
        // the numeric IP text without the port.
        String ipAddress = (address != null) ? address.getAddress().getHostAddress() : "N/A";
        boolean isBanned = targetPlayer.isBanned();
        // The target is online, so this is the current position rather than a stored one.
        Location lastKnownLocation = targetPlayer.getLocation();
        boolean isOperator = targetPlayer.isOp();
        boolean isWhitelisted = targetPlayer.isWhitelisted();

        // Display the information to the sender
        sender.sendMessage("§c§lSecurityX - Player Information");
        sender.sendMessage("");
        sender.sendMessage("§7Player: §f" + playerName);
        sender.sendMessage("§7UUID: §f" + playerUUID.toString());
        sender.sendMessage("§7IP Address: §f" + ipAddress);
        sender.sendMessage("§7Banned: " + (isBanned ? "§cYes" : "§aNo"));
        // Block coordinates are the floor of the exact position, so an x of -0.5 shows as -1 and
        // 3.9 shows as 3.
        sender.sendMessage("§7Last Known Location: §f" + lastKnownLocation.getBlockX() + ", " + lastKnownLocation.getBlockY() + ", " + lastKnownLocation.getBlockZ());
        sender.sendMessage("§7Operator: " + (isOperator ? "§cYes" : "§aNo"));
        sender.sendMessage("§7Whitelisted: " + (isWhitelisted ? "§aYes" : "§cNo"));

        return true;
    }

    // Placeholder; always returns 0
    private int getTotalHoursPlayed(Player player) {
        return 0;
    }
}
