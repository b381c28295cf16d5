/*
 * Lets a sender grant a configured group to an online player by running that group's console
 * command, with a per-donor limit. onCommand checks for two arguments, an online target and a
 * group key under "groups", then compares the donor's stored count with the group's amount. If
 * LuckPerms is loaded, it also refuses targets whose primary group already matches. After
 * dispatching the command, it increments and saves the donor's count; console senders have no
 * UUID, so they are never limited or counted. onTabComplete offers online player names, then group
 * keys.
 */
package ru.bridelia.pmgrant;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.luckperms.api.LuckPerms;
import net.luckperms.api.model.user.User;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class GrantCommand implements CommandExecutor, TabCompleter {
    private final PmGrant plugin;

    public GrantCommand(PmGrant plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 2) {
            sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.usage")));
            return true;
        }

        String targetName = args[0];
        // The group is lowercased so it matches lowercase keys under "groups"; the target name
        // keeps its case and goes into the command as typed.
        String group = args[1].toLowerCase();
        Player target = Bukkit.getPlayerExact(targetName);

        if (target == null) {
            sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.player_not_found")));
            return true;
        }

        String groupPath = "groups." + group;
        ConfigurationSection groups = plugin.getConfig().getConfigurationSection("groups");
        // getKeys(false) lists only direct children, so "vip" matches groups.vip but no nested
        // path.
        if (groups == null || !groups.getKeys(false).contains(group)) {
            sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.privilege_not_found")));
            return true;
        }

        String commandToRun = plugin.getConfig().getString(groupPath + ".command").replace("%player%", targetName);
        int maxAmount = plugin.getConfig().getInt(groupPath + ".amount");

        UUID donorUUID = sender instanceof Player ? ((Player) sender).getUniqueId() : null;
        // For console the key becomes "null.<group>", and the check below ignores that value.
        int used = plugin.getGrantConfig().getInt(donorUUID + "." + group, 0);

        // With amount 2, counts 0 and 1 pass and 2 is refused; a missing amount reads as 0 and
        // refuses every player donor.
        if (donorUUID != null && used >= maxAmount) {
            sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.max_grants")));
            return true;
        }

        LuckPerms luckPerms = Bukkit.getServicesManager().load(LuckPerms.class);
        if (luckPerms != null) {
            User user = luckPerms.getUserManager().getUser(target.getUniqueId());
            // Only the primary group is compared, case-insensitively, so membership gained through
            // inheritance is not caught.
            if (user != null && user.getPrimaryGroup().equalsIgnoreCase(group)) {
                sender.sendMessage(plugin.colorize(plugin.getConfig().getString("messages.already_has_better")));
                return true;
            }
        }

        // Выполнение команды от имени консоли
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandToRun);

        // Обновление записи выдачи
        if (donorUUID != null) {
            // Saving right after set keeps the count across restarts.
            plugin.getGrantConfig().set(donorUUID + "." + group, used + 1);
            plugin.saveGrantConfig();
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        if (args.length == 1) {
            Bukkit.getOnlinePlayers().forEach(player -> completions.add(player.getName()));
        } else if (args.length == 2) {
            completions.addAll(plugin.getConfig().getConfigurationSection("groups").getKeys(false));
        }
        return completions;
    }
}
