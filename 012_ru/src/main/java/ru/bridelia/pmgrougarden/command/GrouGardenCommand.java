/*
 * Handles the /grougarden command and its tab completion. With no arguments a player gets the main
 * menu. Every subcommand needs the "pmgrougarden.admin" permission and either opens the reward
 * editor, reloads the config and level table, or changes one online player's exp, level or drawn
 * rewards through the shared PlayerDataManager. Replies go through "messages.*" config entries,
 * most with a built-in default text, and %id%, %player% or %value% are filled in.
 */
package ru.bridelia.pmgrougarden.command;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.menu.EditMenu;
import ru.bridelia.pmgrougarden.menu.MainMenu;
import ru.bridelia.pmgrougarden.util.ColorUtil;

public class GrouGardenCommand implements TabExecutor {
    private final PmGrouGarden plugin;
    private final PlayerDataManager playerData;
    private final RewardDataManager rewardData;

    public GrouGardenCommand(PmGrouGarden plugin, PlayerDataManager playerData, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.playerData = playerData;
        this.rewardData = rewardData;
    }

    // /grougarden: the main menu; admins: edit | reload | setexp <player> <exp> | setlevel <player> <level> | reset <player>
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            if (!(sender instanceof Player player)) {
                sendConfiguredMsg(sender, "only-players", null, "&cТолько для игроков");
                return true;
            }
            new MainMenu(plugin, playerData, rewardData).open(player);
            return true;
        }
        // The permission check comes after the no-argument case, so any player can open the main
        // menu without it.
        if (!sender.hasPermission("pmgrougarden.admin")) {
            sendConfiguredMsg(sender, "no-permission", null, "&cНедостаточно прав");
            return true;
        }
        // Lower-casing makes "RELOAD" and "reload" the same subcommand.
        String sub = args[0].toLowerCase();
        switch (sub) {
            case "edit":
                if (!(sender instanceof Player player)) {
                    sendConfiguredMsg(sender, "only-players", null, "&cТолько для игроков");
                    return true;
                }
                new EditMenu(plugin, rewardData).open(player);
                return true;
            case "reload":
                plugin.reloadConfig();
                // reloadConfig alone would leave the cached level table stale; the running
                // play-time task still keeps the "time-to-exp" and "exp-amount" values it read
                // when it started.
                playerData.loadLevelRequirements();
                sendConfiguredMsg(sender, "reloaded", null, "&aКонфиг перезагружен");
                return true;
            case "setexp":
            case "setlevel":
            case "reset":
                // reset needs 2 arguments and the others need 3: "/grougarden setexp Steve" has
                // length 2 and gets the usage line.
                if (args.length < (sub.equals("reset") ? 2 : 3)) {
                    sendConfiguredMsg(sender, "usage", null, "&e/" + label + " " + sub + " <игрок>" + (sub.equals("reset") ? "" : " <число>"));
                    return true;
                }
                // Only the exact name of an online player matches, so offline players cannot be
                // targeted.
                Player target = Bukkit.getPlayerExact(args[1]);
                if (target == null) {
                    sendConfiguredMsg(sender, "player-not-found", args[1], "&cИгрок %id% не найден");
                    return true;
                }
                UUID uuid = target.getUniqueId();
                if (sub.equals("reset")) {
                    // Clearing both the list and its draw time makes the next MainMenu.open draw a
                    // fresh set at once.
                    playerData.removePlayerRewards(uuid);
                    sendConfiguredMsg(sender, "rewards-reset", target.getName(), "&aНаграды игрока %id% сброшены");
                    return true;
                }
                int value;
                try {
                    // Any int parses, negatives included; "abc" or "99999999999" fall to the
                    // catch.
                    value = Integer.parseInt(args[2]);
                } catch (NumberFormatException e) {
                    sendConfiguredMsg(sender, "not-a-number", args[2], "&c%id% — не число");
                    return true;
                }
                if (sub.equals("setexp")) {
                    playerData.setPlayerExp(uuid, value);
                    // Level-up starts from the current level, so raising exp can lift the level
                    // through several table entries, but lowering exp never lowers the level.
                    playerData.checkLevelUp(target, playerData.getPlayerLevel(uuid));
                } else {
                    // setlevel does not run checkLevelUp, so the level can disagree with the
                    // stored exp; the next exp gain can only raise it.
                    playerData.setPlayerLevel(uuid, value);
                }
                // This overload has no built-in text: a missing "messages.exp-set" entry sends the
                // bare path "exp-set".
                sendConfiguredMsg(sender, sub.equals("setexp") ? "exp-set" : "level-set", List.of("%player%", "%value%"),
                        List.of(target.getName(), String.valueOf(value)));
                return true;
            default:
                sendConfiguredMsg(sender, "usage", null, "&e/" + label + " [edit|reload|setexp|setlevel|reset]");
                return true;
        }
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        // Non-admins get no suggestions at all.
        if (!sender.hasPermission("pmgrougarden.admin")) return options;
        if (args.length == 1) {
            options = List.of("edit", "reload", "setexp", "setlevel", "reset");
        } else if (args.length == 2 && List.of("setexp", "setlevel", "reset").contains(args[0].toLowerCase())) {
            for (Player player : Bukkit.getOnlinePlayers()) options.add(player.getName());
        }
        // Example: "set" typed as the first word keeps setexp and setlevel.
        return options.stream().filter(arg -> _lambda$onTabComplete$0(args, arg)).collect(Collectors.toList());
    }

    // "messages.<path>" (else the default), with %id% replaced by extraId
    private void sendConfiguredMsg(CommandSender sender, String path, String extraId, String defaultMsg) {
        String msg = plugin.getConfig().getString("messages." + path, defaultMsg);
        if (extraId != null) msg = msg.replace("%id%", extraId);
        sender.sendMessage(ColorUtil.color(msg));
    }

    // "messages.<path>", with each of replacePairs replaced by the value at the same place in replaceWiths
    private void sendConfiguredMsg(CommandSender sender, String path, List<String> replacePairs, List<String> replaceWiths) {
        String msg = plugin.getConfig().getString("messages." + path, path);
        // Pairs beyond the shorter list are ignored, and the replacements run in list order.
        for (int i = 0; i < replacePairs.size() && i < replaceWiths.size(); i++) msg = msg.replace(replacePairs.get(i), replaceWiths.get(i));
        sender.sendMessage(ColorUtil.color(msg));
    }

    // Tab-completion filter: case-insensitive prefix match against the last typed argument
    private static boolean _lambda$onTabComplete$0(String[] args, String arg) {
        // An empty last argument matches every option.
        return arg.toLowerCase().startsWith(args[args.length - 1].toLowerCase());
    }
}
