/*
 * Serves the warp admin command and its tab completion from the WarpManager's map and the
 * ConfigManager's messages. Every reply is a message template with its placeholders replaced and
 * its '&' codes translated. onCommand returns true on every path, so the server never prints its
 * own usage text. Bad arguments get the configured usage message instead.
 */
package ru.bridelia.pmwarps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class AdminCommands implements CommandExecutor, TabCompleter {

    private final PmWarps plugin;

    public AdminCommands(PmWarps plugin) {
        this.plugin = plugin;
    }

    // /pmwarpadmin list - все варпы; /pmwarpadmin delete <название> - удалить варп
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
            // getAllWarps first drops expired warps, so both the empty check and the listing see
            // only live ones.
            Map<String, WarpInfo> warps = plugin.getWarpManager().getAllWarps();
            if (warps.isEmpty()) {
                sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("admin_list_empty")));
                return true;
            }
            sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("admin_list_header")));
            for (Map.Entry<String, WarpInfo> entry : warps.entrySet()) {
                // Each line fills %warp_name% with the warp name and %player_name% with its owner,
                // in the map's insertion order.
                sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("admin_list_line")
                        .replace("%warp_name%", entry.getKey()).replace("%player_name%", entry.getValue().getOwner())));
            }
            return true;
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("delete")) {
            // Names are matched exactly as typed, unlike the subcommand words, which ignore case.
            // A failed delete names the warp in the not-found message.
            if (plugin.getWarpManager().deleteWarp(args[1])) {
                sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_deleted").replace("%warp_name%", args[1])));
            } else {
                sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_not_found").replace("%warp_name%", args[1])));
            }
            return true;
        }
        // Any other argument count or word, including none, gets the usage message.
        sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("usage_admin")));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Both subcommand words are offered whatever the player has typed so far.
        if (args.length == 1) {
            completions.add("list");
            completions.add("delete");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("delete")) {
            // Warp names are suggested only after delete. Reading them also drops expired warps
            // and may rewrite the warps file.
            completions.addAll(plugin.getWarpManager().getAllWarps().keySet());
        }
        return completions;
    }

    private String applyColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
