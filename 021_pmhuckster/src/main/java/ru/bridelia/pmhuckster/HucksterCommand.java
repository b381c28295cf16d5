/*
 * Handles the huckster command. An admin sender with at least one argument can reload the config
 * or reroll the rotating offers through the shared MenuManager. Every other call opens the trader
 * menu, but only for a player. Tab completion suggests the two admin subcommands, and only for the
 * first argument of a sender with the admin permission.
 */
package ru.bridelia.pmhuckster;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

import rip.jnic.nativeobfuscator.Native;

public class HucksterCommand implements TabExecutor, TabCompleter {
    @Native private final MenuManager menuManager;

    public HucksterCommand(MenuManager menuManager) {
        this.menuManager = menuManager;
    }

    // /huckster — the trader's menu; admins: /huckster reload | update (new rotating offers now)
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Admin arguments other than reload or update fall through, so an admin typing an unknown
        // word still gets the menu, or the player-only message from the console.
        if (args.length > 0 && sender.hasPermission("pmhuckster.admin")) {
            if (args[0].equalsIgnoreCase("reload")) {
                // Reloading neither rerolls the current offers nor reschedules the updater; the
                // period read in startRandomItemUpdater stays as it was at enable.
                menuManager.getPlugin().reloadConfig();
                sender.sendMessage(ChatColor.GREEN + "Конфиг перезагружен");
                return true;
            }
            if (args[0].equalsIgnoreCase("update")) {
                menuManager.updateRandomItems();
                sender.sendMessage(ChatColor.GREEN + "Товары обновлены");
                return true;
            }
        }
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Только для игроков");
            return true;
        }
        menuManager.openMenu(player);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> result = new ArrayList<>();
        if (args.length != 1 || !sender.hasPermission("pmhuckster.admin")) return result;
        for (String sub : List.of("reload", "update")) {
            // Prefix match on the lowercased typed text, e.g. "RE" gives "reload"; an empty first
            // argument matches both.
            if (sub.startsWith(args[0].toLowerCase())) result.add(sub);
        }
        return result;
    }
}
