/*
 * Puts an online player under check or releases one. "stop <player>" asks PmCheck to end a running
 * check. Otherwise the first argument is the target, and an optional second one picks a mode,
 * falling back to default-mode. A mode is accepted only if it is a config section with a title
 * key; PmCheck keeps the state through isChecked, startCheck and stopCheck.
 */
package ru.bridelia.pmcheck;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckCommand implements CommandExecutor {

    private final PmCheck plugin;

    public CheckCommand(PmCheck plugin) {
        this.plugin = plugin;
    }

    // /check <игрок> [режим] - вызвать на проверку; /check stop <игрок> - отпустить
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(message("usage"));
            return true;
        }

        // The literal stop is tested first, so a player named stop cannot be put under check by
        // name.
        if (args[0].equalsIgnoreCase("stop")) {
            // Without a second argument the target stays null and the not-found reply is sent.
            Player target = args.length > 1 ? Bukkit.getPlayerExact(args[1]) : null;
            if (target == null) {
                sender.sendMessage(message("player-not-found"));
            } else if (!plugin.isChecked(target)) {
                sender.sendMessage(message("not-checked").replace("%player_name%", target.getName()));
            } else {
                plugin.stopCheck(target);
                sender.sendMessage(message("check-finished").replace("%player_name%", target.getName()));
            }
            return true;
        }

        // getPlayerExact matches the whole name of an online player only; partial names find
        // nobody.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(message("player-not-found"));
            return true;
        }
        if (plugin.isChecked(target)) {
            sender.sendMessage(message("already-checked").replace("%player_name%", target.getName()));
            return true;
        }

        // A typed mode is lower-cased, so AnyDesk finds the anydesk section; the configured
        // default is used as written.
        String mode = args.length > 1 ? args[1].toLowerCase() : plugin.getConfig().getString("default-mode", "check");
        // Both tests are needed: a name that is a section but has no title key, e.g. messages, is
        // still rejected.
        if (!plugin.getConfig().isConfigurationSection(mode) || !plugin.getConfig().contains(mode + ".title")) {
            sender.sendMessage(message("mode-not-found").replace("%mode%", mode));
            return true;
        }

        plugin.startCheck(target, mode);
        sender.sendMessage(message("check-started").replace("%player_name%", target.getName()).replace("%mode%", mode));
        return true;
    }

    private String message(String key) {
        // A missing key falls back to an empty string before colorize, so callers can run replace
        // on the result.
        return plugin.colorize(plugin.getConfig().getString("messages." + key, ""));
    }
}
