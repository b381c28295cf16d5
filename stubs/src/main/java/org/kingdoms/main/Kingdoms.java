// Stand-in for the Kingdoms plug-in (its main class): keeps each player's KingdomPlayer in memory; a player starts
// invading with /k invade and stops with /k surrender.
package org.kingdoms.main;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.kingdoms.constants.player.KingdomPlayer;

public class Kingdoms extends JavaPlugin {
    private static Kingdoms instance;
    private final Map<UUID, KingdomPlayer> players = new ConcurrentHashMap<>();

    public static Kingdoms get() { return instance; }

    @Override
    public void onEnable() { instance = this; }

    public KingdomPlayer getPlayer(UUID id) { return players.computeIfAbsent(id, KingdomPlayer::new); }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length != 1) return false;
        KingdomPlayer player = getPlayer(((Player) sender).getUniqueId());
        if (args[0].equalsIgnoreCase("invade")) {
            player.setInvading(true);
            sender.sendMessage("You are invading.");
        } else if (args[0].equalsIgnoreCase("surrender")) {
            player.setInvading(false);
            sender.sendMessage("You surrendered.");
        } else {
            return false;
        }
        return true;
    }
}
