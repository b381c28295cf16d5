/*
 * Handles a player-only command that takes one phase number, checks that the config defines that
 * phase, and stores the player's current position as that phase's reward drop spot through
 * RewardsUtil.saveLocation, which writes it to locations.yml at once.
 */
package ru.bridelia.pmbossevent.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.bridelia.pmbossevent.PmBossEvent;
import ru.bridelia.pmbossevent.util.RewardsUtil;

public class SetLocationCommand implements CommandExecutor {

    // /bosssetloc <фаза> — награды фазы будут выпадать там, где стоит игрок
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player p)) {
            sender.sendMessage(ChatColor.RED + "Только для игроков");
            return true;
        }
        // Returning false for any argument count other than one makes Bukkit show the command's
        // usage text.
        if (args.length != 1) return false;
        int phase;
        try {
            phase = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            p.sendMessage(ChatColor.RED + "Номер фазы должен быть числом");
            return true;
        }
        // A number that parses but names no configured phase (getPhase returns null) is rejected,
        // so no location key is stored for it.
        if (PmBossEvent.getInstance().getConfigManager().getPhase(phase) == null) {
            p.sendMessage(ChatColor.RED + "Нет фазы " + phase);
            return true;
        }
        RewardsUtil.saveLocation(phase, p.getLocation());
        p.sendMessage(ChatColor.GREEN + "Место наград фазы " + phase + " сохранено");
        return true;
    }
}
