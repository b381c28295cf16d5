/*
 * Lists the players under check from PmCheck's map of player UUID to mode. An empty map gives only
 * the mod-empty message; otherwise a header comes first, then one mod-line per entry in the map's
 * iteration order.
 */
package ru.bridelia.pmcheck;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ModCommand implements CommandExecutor {

    private final PmCheck plugin;

    public ModCommand(PmCheck plugin) {
        this.plugin = plugin;
    }

    // /mod - список игроков на проверке и их режимы
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Map<UUID, String> checked = plugin.getCheckedPlayers();
        if (checked.isEmpty()) {
            sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.mod-empty", "")));
            return true;
        }
        sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.mod-header", "")));
        for (Map.Entry<UUID, String> entry : checked.entrySet()) {
            // getOfflinePlayer also resolves players who left; String.valueOf turns a null name
            // into the text null, so replace does not throw.
            OfflinePlayer player = Bukkit.getOfflinePlayer(entry.getKey());
            sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.mod-line", "")
                    .replace("%player_name%", String.valueOf(player.getName()))
                    .replace("%mode%", entry.getValue())));
        }
        return true;
    }
}
