// Stand-in for the SimpleClans plug-in (its main class): clans kept in memory by the ClanManager. /clan create <tag>
// makes a clan led by the player; /clan war <tag> puts the player's clan and that clan at war.
package net.sacredlabyrinth.phaed.simpleclans;

import net.sacredlabyrinth.phaed.simpleclans.managers.ClanManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleClans extends JavaPlugin {
    private final ClanManager clanManager = new ClanManager();

    public ClanManager getClanManager() { return clanManager; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length != 2) return false;
        Player player = (Player) sender;
        if (args[0].equalsIgnoreCase("create")) {
            clanManager.create(args[1], player);
            sender.sendMessage("Clan " + args[1] + " created.");
            return true;
        }
        if (args[0].equalsIgnoreCase("war")) {
            ClanPlayer own = clanManager.getClanPlayer(player);
            Clan enemy = clanManager.getClan(args[1]);
            if (own == null || enemy == null) {
                sender.sendMessage("No such clan.");
                return true;
            }
            own.getClan().addWarringClan(enemy);
            enemy.addWarringClan(own.getClan());
            sender.sendMessage(own.getClan().getTag() + " is at war with " + enemy.getTag() + ".");
            return true;
        }
        return false;
    }
}
