// Stand-in for the Votifier plug-in: where a vote site would send a vote over the network, the console command
// `votifier <username> [service]` delivers one, and the plug-in calls the VotifierEvent on the server thread.
package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Votifier extends JavaPlugin {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 1 || args.length > 2) return false;
        Vote vote = new Vote(args.length > 1 ? args[1] : "standin", args[0], "127.0.0.1", String.valueOf(System.currentTimeMillis() / 1000L));
        getLogger().info("Got a vote: " + vote);
        getServer().getPluginManager().callEvent(new VotifierEvent(vote));
        return true;
    }
}
