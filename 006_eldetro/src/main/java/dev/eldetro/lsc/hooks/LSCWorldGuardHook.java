package dev.eldetro.lsc.hooks;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * WorldGuard 7: a revive beacon may be placed only where the player may place blocks, and a death steals hearts only
 * where PvP is not denied.
 */
public class LSCWorldGuardHook {

    public static boolean canUseReviveBeacon(Player player, Block block) {
        LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        return query.testState(BukkitAdapter.adapt(block.getLocation()), localPlayer, Flags.BUILD, Flags.BLOCK_PLACE);
    }

    public static boolean canLoseHearts(Player player) {
        LocalPlayer localPlayer = WorldGuardPlugin.inst().wrapPlayer(player);
        RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
        return query.testState(BukkitAdapter.adapt(player.getLocation()), localPlayer, Flags.PVP);
    }
}
