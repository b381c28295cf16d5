/*
 * Watches player commands for the game names listed and for "hub". When a player leaves a running
 * game this way, it records the quit: it fires GamePlayerQuitMidGameEvent, and if the team's bed
 * still stands it resets the win streak and adds a loss. A game name is cancelled and the player
 * is sent to that server. "hub" is left uncancelled so the command carries on.
 */
package net.renmenex.minigames.bedwars.handler;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.panda.ConnectionType;
import net.fenvolix.minigames.api.stats.StatsUser;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.GamePlayerQuitMidGameEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.renmenex.minigames.bedwars.core.users.BedUser;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class GameSelector implements Listener {

    /**
     * These exact strings are both the commands matched and the server names passed to
     * sendPlayerToServer.
     */
    private final String[] games = {"bedwars-1", "bedwars-2", "bedwars-3", "bedwars-4"};

    public GameSelector() {
        MinigameCore.getInstance().registerListener(this);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCommand(PlayerCommandPreprocessEvent e) {
        if (e.isCancelled()) {
            return;
        }
        Player p = e.getPlayer();
        // Every slash is removed, not only the leading one, so "/bedwars-2" becomes "bedwars-2".
        String msg = e.getMessage().replace("/", "");

        boolean isHub = msg.equalsIgnoreCase("hub");

        for (String cmd : games) {
            // When the command is "hub" this matches on the first pass of the loop, so each
            // command is handled at most once.
            if (msg.equalsIgnoreCase(cmd) || isHub) {
                if (!isHub) {
                    // Only game commands are cancelled; "hub" must stay uncancelled so its own
                    // handling still runs.
                    e.setCancelled(true);
                }
                if (GameState.currentState(GameState.IN_GAME)) {
                    BedUser bedUser = Users.getUser(p, BedUser.class);
                    if (bedUser != null) {
                        // Players with no team, or who are spectating, are not counted as quitting
                        // mid-game.
                        if (bedUser.getTeam() != null && !bedUser.isSpectating()) {
                            Bukkit.getServer().getPluginManager().callEvent(new GamePlayerQuitMidGameEvent(bedUser));

                            StatsUser statsUser = Users.getUser(p, StatsUser.class);
                            if (statsUser != null) {
                                // A loss and a streak reset are recorded only while the team's bed
                                // is alive.
                                if (bedUser.getTeam().isBedAlive()) {
                                    statsUser.setStat(Stats.WIN_STREAK, 0);
                                    statsUser.addStat(Stats.LOSSES, 1);
                                }
                            }

                            // This runs for every counted quitter, whether or not the stats user
                            // was found.
                            bedUser.setPreviousWinStreak(-1);
                        }
                    }
                }
                if (isHub) {
                    return;
                }
                // Here cmd is the matched game name, used as the target server.
                API.getPandaAPI().sendPlayerToServer(p, cmd, ConnectionType.GAMES_FROM_GAME);
                return;
            }
        }
    }
}
