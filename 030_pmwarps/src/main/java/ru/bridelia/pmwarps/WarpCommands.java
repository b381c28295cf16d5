/*
 * Handles the pmwarp command: with no arguments or "menu" it opens the warp menu, and "set <name>"
 * creates a warp, subject to permission, a per-owner limit and a unique name. "tp <name>"
 * teleports the player to a named warp. Every reply comes from the configured messages, with
 * placeholders filled and & color codes translated. Tab completion offers the three subcommands
 * and, after tp, all warp names.
 */
package ru.bridelia.pmwarps;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class WarpCommands implements CommandExecutor, TabCompleter {

    private final PmWarps plugin;

    public WarpCommands(PmWarps plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns true for every handled case, refusals included, because each of those sends its own
     * message; it returns false only when nothing matched, which makes Bukkit show the usage from
     * plugin.yml.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("pw") || command.getName().equalsIgnoreCase("pmwarp")) {
            // No arguments opens the menu directly, the same as "menu"; console senders get
            // only_player instead.
            if (args.length == 0) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    new MenuBuilder(plugin).openMainMenu(player);
                } else {
                    sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("only_player")));
                }
                return true;
            }

            if (args.length >= 1) {
                if (args[0].equalsIgnoreCase("set")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        if (player.hasPermission("pmwarp.set")) {
                            // Exactly two arguments are required, so "set" alone or a name split
                            // by spaces falls through to usage_set.
                            if (args.length == 2) {
                                String warpName = args[1];

                                // Получаем лимит варпов из конфигурации
                                int warpLimit = plugin.getConfig().getInt("warps_limit");

                                // Получаем количество варпов, установленных игроком
                                long playerWarpCount = plugin.getWarpManager().getAllWarps().values().stream()
                                        .filter(warp -> warp.getOwner().equals(player.getName()))
                                        .count();

                                // Ownership is matched by player name across all warps. With
                                // warps_limit 3, a player who already owns 3 is refused because 3
                                // >= 3, and a missing key reads as 0, which refuses everyone.
                                if (playerWarpCount >= warpLimit) {
                                    player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_limit_reached")
                                            .replace("%limit%", String.valueOf(warpLimit))));
                                    return true;
                                }

                                // This runs after the limit check, so a player at the limit sees
                                // warp_limit_reached even for a name that is taken; an existing
                                // name is never overwritten.
                                if (plugin.getWarpManager().getWarp(warpName) != null) {
                                    player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_exists").replace("%warp_name%", warpName)));
                                    return true;
                                }
                                plugin.getWarpManager().saveWarp(warpName, player);
                                player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_set").replace("%warp_name%", warpName)));
                            } else {
                                player.sendMessage(applyColor(plugin.getConfigManager().getMessage("usage_set")));
                            }
                        } else {
                            player.sendMessage(applyColor(plugin.getConfigManager().getMessage("no_permission")));
                        }
                    } else {
                        sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("only_player")));
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("tp")) {
                    // The argument count is tested before the sender type, so a console with the
                    // right count gets only_player, and any sender with the wrong count gets
                    // usage_pwarp.
                    if (args.length == 2) {
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            String warpName = args[1];
                            WarpInfo warpInfo = plugin.getWarpManager().getWarp(warpName);
                            if (warpInfo != null) {
                                player.teleport(warpInfo.getLocation());
                                player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_teleported").replace("%warp_name%", warpName)));
                            } else {
                                player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_not_found").replace("%warp_name%", warpName)));
                            }
                        } else {
                            sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("only_player")));
                        }
                    } else {
                        sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("usage_pwarp")));
                    }
                    return true;
                } else if (args[0].equalsIgnoreCase("menu")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        new MenuBuilder(plugin).openMainMenu(player);
                    } else {
                        sender.sendMessage(applyColor(plugin.getConfigManager().getMessage("only_player")));
                    }
                    return true;
                }
            }
        }
        // Reached for an unrecognised first argument or for a command name other than pw or
        // pmwarp.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (command.getName().equalsIgnoreCase("pw") || command.getName().equalsIgnoreCase("pmwarp")) {
            // The three subcommands are offered no matter what the player has typed so far.
            if (args.length == 1) {
                completions.add("set");
                completions.add("tp");
                completions.add("menu");
            } else if (args.length == 2 && args[0].equalsIgnoreCase("tp")) {
                // Only tp gets warp-name suggestions; set and menu get no second-argument
                // suggestions.
                completions.addAll(plugin.getWarpManager().getAllWarps().keySet());
            }
        }
        return completions;
    }

    private String applyColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
