/*
 * Adds a player-only command that hands the sender to the plugin's AFK manager to be teleported to
 * the AFK location. Senders that are not players get a plain text reply instead.
 */
package com.milalin.shards.commands;

import com.milalin.shards.ShardPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AFKCommand extends Command {
    private final ShardPlugin plugin;

    public AFKCommand(ShardPlugin plugin, String name) {
        super(name);
        this.plugin = plugin;
        setDescription("Teleport to the AFK location");
        setUsage("/" + name);
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            plugin.getAfkManager().teleportToAFK(player);
            return true;
        }
        sender.sendMessage("This command can only be used by players.");
        // Returns true here too, so Bukkit does not also print the usage text.
        return true;
    }
}
