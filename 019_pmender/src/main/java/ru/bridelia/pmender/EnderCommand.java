/*
 * Controls access to the End world through EnderConfig. Without arguments, a player is teleported
 * to the saved End spawn if the world is open, or gets the status text if it is closed. Any
 * argument requires pmender.admin and selects open, close, setspawn or reload, each changing
 * EnderConfig and answering in chat. The nested TabCompleter offers those four words to admins.
 */
package ru.bridelia.pmender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EnderCommand implements CommandExecutor {
    private final PmEnder plugin;

    public EnderCommand(PmEnder plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Fetched once per command; the reload branch refreshes this same object with load rather
        // than replacing it.
        EnderConfig enderConfig = plugin.getEnderConfig();

        // /ender - телепорт в эндер мир, если он открыт
        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(MessageUtil.format("&cКоманда только для игроков!"));
                return true;
            }
            Player player = (Player) sender;
            // While closed, the reply is the same text the %pmender_status% placeholder shows,
            // e.g. Откроется 01 января в 00:00 in the tests.
            if (!enderConfig.isOpen()) {
                player.sendMessage(MessageUtil.format(enderConfig.formatPlaceholder()));
                return true;
            }
            Location spawn = enderConfig.getEnderSpawn();
            // An open world with no spawn set yet gives an error instead of a teleport.
            if (spawn == null) {
                player.sendMessage(MessageUtil.format("&cТочка спавна эндер мира не установлена!"));
                return true;
            }
            player.teleport(spawn);
            return true;
        }

        // Any argument, even an unknown one, needs the permission first, so non-admins get the
        // no-rights reply and never the usage line.
        if (!sender.hasPermission("pmender.admin")) {
            sender.sendMessage(MessageUtil.format("&cУ вас нет прав!"));
            return true;
        }

        // Lower-casing makes the subcommands case-insensitive, so OPEN works like open.
        switch (args[0].toLowerCase()) {
            case "open":
                enderConfig.setOpen(true);
                Bukkit.broadcastMessage(MessageUtil.format("&aЭндер мир открыт!"));
                return true;
            case "close":
                enderConfig.setOpen(false);
                Bukkit.broadcastMessage(MessageUtil.format("&cЭндер мир закрыт!"));
                return true;
            case "setspawn":
                // The spawn is the sender's own position, so the console cannot set it.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(MessageUtil.format("&cКоманда только для игроков!"));
                    return true;
                }
                enderConfig.setEnderSpawn(((Player) sender).getLocation());
                sender.sendMessage(MessageUtil.format("&aТочка спавна эндер мира установлена!"));
                return true;
            case "reload":
                // reloadConfig rereads config.yml from disk before EnderConfig loads its state
                // again.
                plugin.reloadConfig();
                enderConfig.load();
                sender.sendMessage(MessageUtil.format("&aКонфигурация перезагружена!"));
                return true;
            default:
                sender.sendMessage(MessageUtil.format("&cИспользование: /ender [open|close|setspawn|reload]"));
                return true;
        }
    }

    /**
     * Completes only the first argument and only for senders with pmender.admin, keeping the
     * subcommands that start with the typed text; e.g. s gives setspawn.
     */
    public static class TabCompleter implements org.bukkit.command.TabCompleter {
        @Override
        public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
            List<String> completions = new ArrayList<>();
            if (args.length == 1 && sender.hasPermission("pmender.admin")) {
                for (String option : Arrays.asList("open", "close", "setspawn", "reload")) {
                    // All four options are lower-case, so lower-casing the input makes matching
                    // case-insensitive.
                    if (option.startsWith(args[0].toLowerCase())) {
                        completions.add(option);
                    }
                }
            }
            return completions;
        }
    }
}
