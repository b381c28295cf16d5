/*
 * Keeps players who leave a running game able to come back. onQuit stores a RejoinInfo under the
 * player's UUID, kills the player and sets their rejoin server info, unless the team's bed is
 * gone. onJoin copies state back from that entry, removes it, then either makes the player a
 * spectator or respawns them with their ender chest. A timer started by startRejoinChecks removes
 * entries once RejoinInfo.isValid fails, and wipes teams that have no member left in
 * getAliveMembers(true). Players whose kick reason mentions client modification are put in
 * disallow and never get an entry.
 */
package net.renmenex.minigames.bedwars.handler.rejoin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.common.rejoin.RejoinServerInfo;
import net.fenvolix.minigames.core.game.common.rejoin.RejoinUtils;
import net.fenvolix.minigames.core.game.state.GamePreSpectateListener;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class RejoinHandler implements Listener, GamePreSpectateListener {

    /**
     * Keyed by player UUID; a later quit by the same player replaces the earlier entry.
     */
    private final Map<UUID, RejoinInfo> rejoins = new HashMap<>();
    /**
     * Entries are only added, never removed, by the code here.
     */
    private final List<UUID> disallow = new ArrayList<>();

    /**
     * Starts the rejoin checks..
     * This will constantly check if the teams still have people in the rejoin pool
     */
    public void startRejoinChecks() {
        // Runs every 20 ticks from the start; the body does nothing outside IN_GAME.
        new SynerenRunnable() {
            @Override
            public void run() {
                if (GameState.getState() != GameState.IN_GAME)
                    return;

                Iterator<Map.Entry<UUID, RejoinInfo>> entries = rejoins.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<UUID, RejoinInfo> entry = entries.next();
                    RejoinInfo info = entry.getValue();
                    BedWarsTeam team = info.getUser().getTeam();
                    // An expired entry is removed, but its team is still checked below during this
                    // pass.
                    if (!info.isValid()) {
                        entries.remove();
                    }

                    // isKilledOff makes this block run only once per team, even though many
                    // entries may point at the same team.
                    if (team.getAliveMembers(true).size() == 0 && !team.isKilledOff()) {
                        team.setEliminated(true);
                        // A negative scoreboard line means the team has no line, so no board is
                        // updated.
                        if (team.getScoreboardLine() >= 0) {
                            for (BedUser user : Users.getUserList(BedUser.class)) {
                                FenvolixBoard board = ScoreboardController.getInstance().getScoreboard(user);
                                board.setLine(team.getScoreboardLine(), team.getScoreboardDisplay(user));
                            }
                        }
                        team.setBedAlive(false);
                        // Both bed blocks are set to air directly, alongside setting bedAlive to
                        // false.
                        team.getBedLoc1().getBlock().setType(Material.AIR);
                        team.getBedLoc2().getBlock().setType(Material.AIR);
                        team.setKilledOff(true);
                        team.getAliveMembers().clear();
                        team.getMembers().clear();
                    }
                }
            }
        }.runTaskTimer(0L, 20L);
    }

    /**
     * Get a list of all players that have not yet rejoined and belong to a given team
     *
     * @param team The team
     * @return A list of all available rejoins
     */
    public List<BedUser> getAvailableRejoins(BedWarsTeam team) {
        List<BedUser> players = new ArrayList<>();
        for (RejoinInfo info : rejoins.values()) {
            // Expired entries that the timer has not removed yet are still included.
            if (info.getUser().getTeam().equals(team)) {
                players.add(info.getUser());
            }
        }

        return players;
    }

    /**
     * Checks whether or not a user is still in a game and has a rejoin available
     *
     * @param user The user
     * @return true or false
     */
    public boolean isRejoining(BedUser user) {
        // An entry that is present but past its 300 seconds counts as not rejoining.
        if (rejoins.containsKey(user.getUniqueId())) {
            return rejoins.get(user.getUniqueId()).isValid();
        }
        return false;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent e) {
        if (GameState.getState() != GameState.IN_GAME)
            return;

        BedUser user = Users.getUser(e.getPlayer(), BedUser.class);
        if (user == null || user.isSpectating())
            return;

        RejoinInfo info = rejoins.get(user.getUniqueId());
        if (info == null)
            return;

        // The entry is removed straight after copying, so each entry can be used for one reconnect
        // only.
        user.copyFromRejoin(info);
        removeRejoin(user);
        // After 20 ticks the player's name tags are set and every spectating player is hidden from
        // them.
        Schedulers.runTaskLater(() -> {
            BedWarsPlugin.getInstance().getBedWarsTeamManager().setTeamNameTags(user);
            for (IngameUser users : Users.getUserList(IngameUser.class)) {
                if (users.isSpectating())
                    user.hidePlayer(users);
            }
        }, 20L);

        // If the team's bed is gone, the player stays in the game only as a flying spectator and
        // the rest of the rejoin is skipped.
        if (!user.getTeam().isBedAlive()) {
            user.spigot().respawn();
            user.getInventory().clear();
            user.clearArmor();
            user.setSpectating(true);
            user.giveSpectatorTools();
            user.msg(MinigameCore.getWarningPrefix() + "You became a spectator because your bed has been destroyed.");
            user.setAllowFlight(true);
            user.setFlying(true);
            return;
        }
        Utils.broadcast(user.getTeam().getColor() + user.getDisplayName() + " &7reconnected!");
        user.spigot().respawn();
        // One tick after the respawn, the inventory is cleared and the stored ender chest contents
        // are put back before respawning starts.
        Schedulers.runTaskLater(() -> {
            user.getInventory().clear();
            user.getEnderChest().setContents(info.getEnderchest());
            user.startRespawning();
            if (user.getFenvolixBoard() == null)
                user.setGameScoreboard();

            user.getTeam().setTransparant(false);
        }, 1L);
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerKickEvent(PlayerKickEvent e) {
        // The match ignores case because the reason is made lowercase first.
        if (e.getReason().toLowerCase().contains("client modification")) {
            disallow.add(e.getPlayer().getUniqueId());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onQuit(PlayerQuitEvent e) {
        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        BedUser user = Users.getUser(e.getPlayer(), BedUser.class);
        if (user == null || user.isSpectating() || user.getTeam() == null) {
            if (user != null) {
                user.setRejoinServerInfo(null);
            }
            return;
        }

        // Disallowed players get no entry and no rejoin server info, and they are not killed.
        if (disallow.contains(e.getPlayer().getUniqueId()))
            return;

        // The entry is stored before the damage below, so the ender chest contents and tools are
        // saved while the player is still alive.
        rejoins.put(user.getUniqueId(), new RejoinInfo(user, user.getEnderChest().getContents(), user.getTools()));

        // This damage amount is meant to kill the player outright as they leave.
        user.damage(1000D);

        // Without a bed there is no rejoin, so the entry added above is taken out again.
        if (!user.getTeam().isBedAlive()) {
            user.setRejoinServerInfo(null);
            rejoins.remove(user.getUniqueId());
            return;
        }

        // With two teams left and the quitter as the team's only member in getAliveMembers(true),
        // this returns before the rejoin server info is set, but the rejoins entry is kept.
        if (BedWarsPlugin.getInstance().getBedWarsTeamManager().getActualPlayingTeams().size() == 2 && user.getTeam().getAliveMembers(true).size() == 1)
            return;

        // The rejoin deadline is now plus RejoinUtils.REJOIN_DURATION, tied to this server's
        // BungeeCord name.
        user.setRejoinServerInfo(new RejoinServerInfo(System.currentTimeMillis() + RejoinUtils.REJOIN_DURATION, API.getPandaAPI().getMe().getBungeeCordName()));

        user.getTeam().checkTransparant();

        Utils.broadcast(user.getTeam().getColor() + user.getDisplayName() + " &7disconnected!");

    }

    @Override
    public boolean onJoinCheck(UUID userName) {
        // This is true for any stored entry, even one past its time.
        return rejoins.containsKey(userName);
    }

    public void removeRejoin(BedUser user) {
        rejoins.remove(user.getUniqueId());

    }

    /**
     * Returns the live map itself, so changes made by callers affect the rejoin state.
     */
    public Map<UUID, RejoinInfo> getRejoins() {
        return rejoins;
    }

    public List<UUID> getDisallow() {
        return disallow;
    }
}
