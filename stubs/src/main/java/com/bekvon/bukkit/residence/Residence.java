// Stand-in for the Residence plug-in (its main class): residences kept in memory by the ResidenceManager;
// /res create <name> [radius] makes one around the player (radius 10 blocks by default, every height).
package com.bekvon.bukkit.residence;

import com.bekvon.bukkit.residence.protection.ResidenceManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Residence extends JavaPlugin {
    private static Residence instance;
    private final ResidenceManager residenceManager = new ResidenceManager();

    public static Residence getInstance() { return instance; }

    @Override
    public void onEnable() { instance = this; }

    public ResidenceManager getResidenceManager() { return residenceManager; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length < 2 || !args[0].equalsIgnoreCase("create")) return false;
        int radius = args.length > 2 ? Integer.parseInt(args[2]) : 10;
        residenceManager.create(args[1], ((Player) sender).getLocation(), radius);
        sender.sendMessage("Residence " + args[1] + " created.");
        return true;
    }
}
