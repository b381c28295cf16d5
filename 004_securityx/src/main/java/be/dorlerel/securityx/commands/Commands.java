/*
 * Handles four command names, help, bare `/security`, broadcast and about, choosing a branch by
 * the registered command name rather than the typed label, so aliases land in the same branch.
 * Only players are answered. Every other sender, and any name not matched, reaches the final
 * `return false`, which Bukkit treats as a usage error and answers by showing the command's usage
 * text.
 */
package be.dorlerel.securityx.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Console and command-block senders skip every branch below.
        if (sender instanceof Player) {

            Player player = (Player) sender;

            // This check must come before the bare "security" branch; otherwise "/security help"
            // would match that branch and show the version page.
            if (cmd.getName().equalsIgnoreCase("securityhelp")
                    || (cmd.getName().equalsIgnoreCase("security") && args.length > 0 && args[0].equalsIgnoreCase("help"))) {
                player.sendMessage("§8§m----------------------------------------------------");
                player.sendMessage("");
                player.sendMessage("§4§lSecurityX §c§lHELP");
                player.sendMessage("");
                player.sendMessage("§4§l/security §7> §cShow the plugin version.");
                player.sendMessage("§4§l/security help §7> §cShow all the commands of the plugin.");
                player.sendMessage("§4§l/security broadcast <message> §7> §cMake a security broadcast.");
                player.sendMessage("§4§l/security about §7> §cShow all the forbidden commands.");
                player.sendMessage("§4§l/security maintenance §7> §cSet the server in maintenance mode.");
                player.sendMessage("§4§l/security player <player> §7> §cGet informations about a player.");
                player.sendMessage("");
                player.sendMessage("§8§m----------------------------------------------------");

                return true;
            }

            // Any other argument, such as "/security about", also lands here, because among
            // /security's arguments this executor only recognises "help".
            if (cmd.getName().equalsIgnoreCase("security")) {
                player.sendMessage("§8§m----------------------------------------------------");
                player.sendMessage("");
                player.sendMessage("§4§lSecurityX §7-> §c§l/security help");
                player.sendMessage("");
                player.sendMessage("§c§lVersion: 0.45 §7- §c§lBêta");
                player.sendMessage("");
                player.sendMessage("§8§m----------------------------------------------------");
                return true;
            }

            if (cmd.getName().equalsIgnoreCase("securitybroadcast")) {
                // With no arguments the usage line is sent and true is still returned, so Bukkit
                // adds no usage text of its own.
                if (args.length == 0) {
                    player.sendMessage("§4§l/security broadcast <message> §7> §cMake a security broadcast.");
                }
                if (args.length >= 1) {
                    // Each argument is appended with a trailing space: args ["server", "restart"]
                    // produce "server restart " before the prefix is added.
                    // Bukkit.broadcastMessage sends it to every online player.
                    StringBuilder bc = new StringBuilder();
                    for(String part : args) {
                        bc.append(part + " ");
                    }

                    Bukkit.broadcastMessage("§4§lSecurity §7-> §7§l" + bc.toString());

                }
                // Mended: without it the method fell through to "return false" and the usage was shown after the broadcast
                return true;
            }



            // Sends only fixed text and ignores any arguments.
            if (cmd.getName().equalsIgnoreCase("securityabout")) {

                player.sendMessage("§8§m----------------------------------------------------");
                player.sendMessage("");
                player.sendMessage("§4§lSecurityX §c§lAbout:");
                player.sendMessage("");
                player.sendMessage("§cSecurityX block commands, you can");
                player.sendMessage("§cadd blocked commands in config.yml");
                player.sendMessage("");
                player.sendMessage("§cSecurityX block some malicious packets");
                player.sendMessage("§clike CustomPayload, NettyCrashers...");
                player.sendMessage("");
                player.sendMessage("§cSecurityX have a packet limiter");
                player.sendMessage("");
                player.sendMessage("§8§m----------------------------------------------------");
                // Mended: without it the method fell through to "return false" and the usage was shown after the text
                return true;
            }

        }

        // Reached by non-player senders and by command names none of the branches above match.
        return false;
    }
}
