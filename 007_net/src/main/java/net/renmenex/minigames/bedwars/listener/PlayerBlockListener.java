/*
 * Enforces BedWars block rules. It records blocks players place, so that unless
 * CommonBlockListener.breakAll is set, only those break normally; other breakable blocks vanish
 * without drops. Breaking an enemy bed marks that team's bed dead, clears both bed halves and
 * credits the breaker. Right-clicked chests are given, and cached, to the team whose spawn is
 * nearest, and stay locked to others while that team has living members. Both collections live for
 * the whole game and are emptied only by cleanup.
 */
package net.renmenex.minigames.bedwars.listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.syneren.minigames.bedwars.core.listeners.CommonBlockListener;
import net.syneren.minigames.bedwars.core.util.BlocksUtil;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerBlockListener implements Listener {

    /**
     * Blocks placed during play; entries are added in onBlockPlace and removed only by cleanup,
     * and the list is scanned on each lookup.
     */
    private final List<Block> placedBlocks = new ArrayList<>();

    /**
     * Chest location to owning team, filled on first right-click and reused until cleanup.
     */
    private final Map<Location, BedWarsTeam> teamChests = new HashMap<>();

    @EventHandler
    public void onBreak(BlockBreakEvent e) {
        BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);
        if (user == null) return;

        if (GameState.getState() == GameState.IN_LOBBY || GameState.getState() == GameState.STARTING) {
            return;
        }

        if (e.getBlock().getType() == Material.BED_BLOCK) {

            // Beds flagged by BlocksUtil.isNuke cannot be broken at all.
            if (BlocksUtil.isNuke(e.getBlock().getLocation(), true)) {
                e.setCancelled(true);
                return;
            }

            BedWarsTeam t = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamByBedLocation(e.getBlock().getLocation());

            // A bed with no matching team, or one already dead, returns without cancelling, so the
            // break goes ahead normally.
            if (t != null && t.isBedAlive()) {
                if (user.getTeam().equals(t)) {
                    user.msg(MinigameCore.getErrorPrefix() + "You can not destroy your own bed, you need to protect it!");
                    e.setCancelled(true);
                    return;
                }
                t.setBedAlive(false, user);
                user.addProgress(MissionJob.BEDWARS_BED_DESTROY, 1);
                user.addGamesExperience(3);

                t.getBedLoc2().getBlock().setType(Material.AIR);
                t.getBedLoc1().getBlock().setType(Material.AIR);

                // The event is cancelled because both halves were already set to air by hand, so
                // the block yields no drops.
                e.setCancelled(true);
                e.getBlock().getDrops().clear();
                if (MinigameCore.getGameEngine().getRecapManager() != null) MinigameCore.getGameEngine().getRecapManager().addGameStat(user, Stats.BED_DESTROYED, 1L);
            }

            return;
        }

        if (!CommonBlockListener.breakAll) {

            // Without breakAll, a block not in placedBlocks is either refused with a message or,
            // if BlocksUtil marks its type breakable, set to air with no drops; placed blocks
            // break normally.
            if (!placedBlocks.contains(e.getBlock())) {
                if (!BlocksUtil.isBreakable(e.getBlock().getType())) {
                    user.msg(MinigameCore.getErrorPrefix() + "You can only break blocks that are placed in game.");
                    e.setCancelled(true);
                } else {
                    e.setCancelled(true);
                    e.getBlock().setType(Material.AIR);
                }
            }
        } else {
            // With breakAll, any block may be broken except where preventBuilding forbids it.
            if (preventBuilding(e.getBlock().getLocation())) {
                e.setCancelled(true);
                user.msg(MinigameCore.getErrorPrefix() + "You can not break blocks here.");
            }
        }
    }

    @EventHandler
    public void onClickPlayer(PlayerInteractEvent e) {
        BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);
        if (user == null || user.getTeam() == null || user.isSpectating()) {
            return;
        }

        if (e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.CHEST) {
            if (user.getTeam() == null) {
                e.setCancelled(true);
                return;
            }

            // a chest belongs to the team whose spawn is nearest
            if (!teamChests.containsKey(e.getClickedBlock().getLocation())) {
                // Ownership is decided once, from spawn positions at the first click, and kept for
                // later clicks.
                teamChests.put(e.getClickedBlock().getLocation(), nearestSpawn(e.getClickedBlock().getLocation()));
            }

            BedWarsTeam team = teamChests.get(e.getClickedBlock().getLocation());
            // A null owner means no team had a spawn location, and the chest stays shut.
            if (team == null) {
                e.setCancelled(true);
                return;
            }
            // A chest of another team opens only once that team has no alive members.
            if (!team.equals(user.getTeam()) && team.getAliveMembers().size() > 0) {
                user.msg(MinigameCore.getErrorPrefix() + "This chest belongs to " + team.getTeamColor().getChatColor() + "&l" + team.getName() + "&c.");
                user.msg("&7&oYou can only open this chest once the team has been eliminated!");
                e.setCancelled(true);
            }
        }
    }

    /**
     * Finds the team whose spawn is closest; teams without a spawn are skipped, the first team
     * with one seeds the minimum, and a strict less-than keeps the earlier team on ties; null if
     * no team has a spawn.
     */
    private BedWarsTeam nearestSpawn(Location location) {
        double nearestDistance = 0;
        BedWarsTeam nearest = null;
        for (BedWarsTeam team : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
            if (team.getSpawnLocation() == null) {
                continue;
            }
            if (nearest == null) {
                nearest = team;
                nearestDistance = team.getSpawnLocation().distance(location);
                continue;
            }

            double distance = team.getSpawnLocation().distance(location);
            if (distance < nearestDistance) {
                nearest = team;
                nearestDistance = distance;
            }
        }

        return nearest;
    }

    /**
     * ignoreCancelled skips placements already refused; a successful placement is recorded so it
     * can later be broken.
     */
    @EventHandler(ignoreCancelled = true, priority = EventPriority.LOW)
    public void onBlockPlace(BlockPlaceEvent e) {
        if (preventBuilding(e.getBlock().getLocation())) {
            e.setCancelled(true);
            e.getPlayer().sendMessage(Utils.color(MinigameCore.getErrorPrefix() + "You can not place blocks here!"));
            return;
        }
        placedBlocks.add(e.getBlock());
    }

    /**
     * Any exception from BlocksUtil is reported to MinigameCore and treated as allowed (false), so
     * a failing check never blocks building.
     */
    private boolean preventBuilding(Location location) {
        try {
            return BlocksUtil.preventBuilding(location);
        } catch (Exception exc) {
            MinigameCore.quickSentryCapture(exc);
            return false;
        }
    }

    @EventHandler
    public void onExplode(EntityExplodeEvent e) {
        // When breakAll is set the placed-block list is passed as null, otherwise the recorded
        // list is passed.
        BlocksUtil.checkExplosion(e::blockList, false, e.getLocation().getBlockY(), CommonBlockListener.breakAll ? null : placedBlocks);
    }

    @EventHandler
    public void onExplode(BlockExplodeEvent e) {
        BlocksUtil.checkExplosion(e::blockList, false, e.getBlock().getY(), CommonBlockListener.breakAll ? null : placedBlocks);
    }

    public void cleanup() {
        teamChests.clear();
        placedBlocks.clear();
    }

    /**
     * Returns the live list, not a copy, so callers change this listener's state directly.
     */
    public List<Block> getPlacedBlocks() {
        return placedBlocks;
    }

    public Map<Location, BedWarsTeam> getTeamChests() {
        return teamChests;
    }
}
