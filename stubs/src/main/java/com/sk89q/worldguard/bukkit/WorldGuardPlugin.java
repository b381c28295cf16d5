// Stand-in for the WorldGuard plug-in (loaded by the stand-in server from standin/plugins/WorldGuard.yml): regions in
// memory, made and flagged with /rg define <id> <x1> <y1> <z1> <x2> <y2> <z2> [world], /rg flag <id> <flag>
// <allow|deny|none>, /rg addmember <id> <player>, /rg priority <id> <n>.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.sk89q.worldguard.protection.regions.RegionContainer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private static volatile WorldGuardPlugin instance;

    public static WorldGuardPlugin inst() { return instance; }

    @Override
    public void onEnable() {
        // a server starts with no regions (the container is WorldGuard's one instance)
        WorldGuard.getInstance().getPlatform().getRegionContainer().clear();
        WorldGuard.getInstance().getPlatform().getSessionManager().clear();
        instance = this;
        getServer().getPluginManager().registerEvents(new com.sk89q.worldguard.bukkit.listener.WorldGuardPlayerListener(), this);
    }

    @Override
    public void onDisable() {
        // Regions are discarded here, not saved to disk as WorldGuard does.
        WorldGuard.getInstance().getPlatform().getRegionContainer().clear();
        WorldGuard.getInstance().getPlatform().getSessionManager().clear();
        if (instance == this) instance = null;
    }

    public LocalPlayer wrapPlayer(Player player) { return new LocalPlayer(player.getUniqueId(), player.getName()); }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        RegionContainer regions = WorldGuard.getInstance().getPlatform().getRegionContainer();
        // Takes corner coordinates, where WorldGuard's define takes the player's WorldEdit
        // selection; an existing id is replaced without the warning WorldGuard gives.
        if (args.length >= 8 && args[0].equalsIgnoreCase("define")) {
            String world = args.length > 8 ? args[8] : sender instanceof Player ? ((Player) sender).getWorld().getName() : Bukkit.getWorlds().get(0).getName();
            int[] c = new int[6];
            for (int i = 0; i < 6; i++) c[i] = Integer.parseInt(args[2 + i]);
            regions.addRegion(new ProtectedRegion(args[1], world, c[0], c[1], c[2], c[3], c[4], c[5]));
            sender.sendMessage("A new region has been made named '" + args[1].toLowerCase() + "'.");
            return true;
        }
        ProtectedRegion region = args.length >= 2 ? regions.getRegion(args[1]) : null;
        if (args.length >= 2 && region == null) {
            sender.sendMessage("No region could be found with the name of '" + args[1] + "'.");
            return true;
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("flag")) {
            // Only build, block-place, block-break and pvp are known here; WorldGuard has many
            // more.
            StateFlag flag = Flags.fuzzyMatchFlag(args[2]);
            if (flag == null) {
                sender.sendMessage("Unknown flag specified: " + args[2]);
                return true;
            }
            region.setFlag(flag, args[3].equalsIgnoreCase("none") ? null : StateFlag.State.valueOf(args[3].toUpperCase()));
            sender.sendMessage("Region flag " + flag.getName() + " set on '" + region.getId() + "' to '" + args[3].toLowerCase() + "'.");
            return true;
        }
        // One player only; WorldGuard's addmember also takes several names and groups.
        if (args.length == 3 && args[0].equalsIgnoreCase("addmember")) {
            region.getMembers().add(Bukkit.getOfflinePlayer(args[2]).getUniqueId());
            sender.sendMessage("Region '" + region.getId() + "' updated with new members.");
            return true;
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("priority")) {
            region.setPriority(Integer.parseInt(args[2]));
            sender.sendMessage("Priority of '" + region.getId() + "' set to " + args[2] + ".");
            return true;
        }
        return false;
    }
}
