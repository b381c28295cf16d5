/*
 * Runs the pre-game countdown for a SkyWars match and, when it reaches zero, turns the waiting
 * lobby into a live game. init wires three pieces into the base countdown: the default start
 * check, a per-step method that refreshes the Starting scoreboard line and shows titles, and an
 * end callback that carries out the whole start sequence. The end callback opens the glass boxes,
 * prepares each player, installs the mode chosen by vote, starts game events and finally schedules
 * the GameEndCheck. adjustScoreboard, called from that callback once teams are final, sets up
 * health display and team relations on each board.
 */
package net.renmenex.minigames.skywars.countdown;

import io.sentry.Sentry;
import io.sentry.SentryEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.panda.ConnectionType;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.countdowns.GameCountdown;
import net.fenvolix.minigames.core.game.countdowns.announce.CountdownType;
import net.fenvolix.minigames.core.game.countdowns.check.CountdownEnd;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.scoreboard.BoardBuilder;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.Relation;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.game.GameEndCheck;
import net.renmenex.minigames.skywars.mode.SkyWarsVoteType;
import net.renmenex.minigames.skywars.mode.type.NormalMode;
import net.renmenex.minigames.skywars.mode.type.RumbleMode;
import net.renmenex.minigames.skywars.team.SkyWarsTeamManager;
import net.renmenex.minigames.skywars.team.game.GameBox;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.Scoreboard;

public class GameStartCountdown extends GameCountdown {

    /**
     * Formats the current day for the first scoreboard line as weekday abbreviation, month
     * abbreviation and two-digit day of month; one instance is shared by every board built here.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
    /**
     * @param timer          Timer of the countdown.
     * @param minPlayers     The minimum amount of players to start the countdown.
     * @param type           The CountdownType to apply to this countdown.
     * @param customAnnounce Custom announce intervals.
     */
    public GameStartCountdown(int timer, int minPlayers, CountdownType type, String... customAnnounce) {
        super(timer, minPlayers, type, customAnnounce);
    }

    @Override
    public void init() {
        // The start condition is the base class's default one; this class adds no rule of its own.
        super.setCheck(super.getDefaultCheck());
        // Runs once when the countdown ends. The order matters: the started flag and box removal
        // come first, the mode object is set before its listeners are registered and before
        // onModeEnable and onGameStart run, and the end check is scheduled last, after the game
        // players have been collected.
        super.setEnd(new CountdownEnd() {
            @Override
            public void onCountdownEnd() {
                MinigameCore.getGameEngine().setStarted(true);
                // Removing the glass boxes drops the players onto their islands, which is why fall
                // distance is handled in the loop below.
                for(GameBox gameBox : ((SkyWarsTeamManager)MinigameCore.getTeamManager()).getGlassBoxes()) gameBox.remove();

                SkyWarsVoteType mode = SkyWarsVoteType.getHighestVoted(true);

                // A user without a team is sent back to the skywars lobby, reported to Sentry with
                // their name and skipped; spectators are skipped too, so only team members get a
                // kit and a game board.
                for(SkyUser sk : Users.getUserList(SkyUser.class)){
                    if(sk != null && sk.getTeam() == null) {
                        sk.sendToServer("skywars", ConnectionType.LOBBY);
                        SentryEvent event = MinigameCore.getQuickEmptyCapture("There was no empty team left on setTeams!");
                        event.setExtra("username", sk.getName());
                        Sentry.captureEvent(event);
                        continue;
                    }
                    if(sk == null || sk.isSpectating())continue;
                    // Fall damage grows with fall distance, so starting at -10000 lets the drop
                    // from the removed box add up from a large negative value and deal no damage.
                    // 140 ticks later, seven seconds at 20 ticks per second, a value still below
                    // zero is reset to 0 so later falls count normally.
                    sk.setFallDistance(-10000);
                    new BukkitRunnable(){
                        public void run(){
                            if(sk.getFallDistance() < 0) sk.setFallDistance(0);
                        }
                    }.runTaskLater(MinigameCore.getPlugin(), 140L);
                    sk.getInventory().clear();
                    sk.setGameMode(GameMode.SURVIVAL);
                    sk.applyPrivategameEffects();
                    // The lobby board is removed first so getScoreboard and BoardBuilder work on a
                    // fresh board for the game.
                    ScoreboardController.getInstance().removeScoreboard(sk);
                    FenvolixBoard sb = ScoreboardController.getInstance().getScoreboard(sk);
                    // The vote result is captured for the anonymous BoardBuilder below, whose Mode
                    // line shows its display name.
                    SkyWarsVoteType finalMode = mode;
                    new BoardBuilder(sk) {
                        @Override
                        public String getHeader() {
                            return "&6&lSkyWars";
                        }
                        @Override
                        public List<String> getLines() {
                            // The count line starts as None because the alive count is written one
                            // tick later by the runnable below.
                            return new ArrayList<>(Arrays.asList("&7&o       " + sdf.format(new Date()), "", "", "", "",
                                    "  &6&lYou", "&fKills: &a0", "&fAssists: &b0", "",
                                    "  &6&lOther", "&fMode: " + finalMode.getDisplayName(),
                                    "&f"+ (MinigameCore.getTeamManager().getTeamType() == GType.SOLO ? "Players" : "Teams") +" left: &cNone", ""
                            ));
                        }
                        @Override
                        public String getFooter() {
                            return "&eplay.minigames.example";
                        }
                    }.apply();
                    // Waits one tick so the board built by apply() exists, then writes the number
                    // of teams alive, labelled Players in SOLO and Teams otherwise.
                    new SynerenRunnable() {
                        public void run() {
                            sb.setLine(2, "&f"+ (MinigameCore.getTeamManager().getTeamType() == GType.SOLO ? "Players" : "Teams") +" left: &d"  + MinigameCore.getTeamManager().getTeamsAlive().size());
                        }
                    }.runTaskLater(1);
                    sk.giveKit();
                }
                SkyWarsPlugin.getInstance().getGameManager().setBuildHeight();

                // RUMBLE installs RumbleMode; NORMAL and any other vote type fall back to
                // NormalMode.
                switch (mode){
                    case RUMBLE:
                        SkyWarsPlugin.getInstance().setMode(new RumbleMode());
                        break;
                    case NORMAL:
                    default:
                        SkyWarsPlugin.getInstance().setMode(new NormalMode());
                        break;
                }

                SkyWarsPlugin.getInstance().getGameManager().setGameType(mode);

                SkyWarsPlugin.getInstance().getMode().onModeEnable();
                for(Listener listener : SkyWarsPlugin.getInstance().getMode().registerEvents()) MinigameCore.getInstance().registerListener(listener);
                SkyWarsPlugin.getInstance().getMode().onGameStart();

                MinigameCore.getGameEngine().getGameEventManager().startNewEvent();

                // Every listed user, spectators included, gets one PLAYED stat and one unit of
                // progress toward both PLAY_GAME jobs.
                for(SkyUser user : Users.getUserList(SkyUser.class)){
                    user.addStat(Stats.PLAYED, 1);
                    user.addProgress(MissionJob.PLAY_GAME, 1);
                    user.addProgress(TypedJob.PLAY_GAME, 1);
                    user.setGameMode(GameMode.SURVIVAL);
                    user.playSound(Sound.ENDERDRAGON_GROWL, 1, 0);
                    user.sendMessage("");
                    user.sendMessage("");
                    user.sendCenteredMessage("&e&nGoodluck with your SkyWars Game");
                    user.sendMessage("");
                    user.sendCenteredMessage("&fYou have 3 chests on your island to get started.");
                    user.sendCenteredMessage("&fGet to the middle as fast as possible to get");
                    user.sendCenteredMessage("&feven stronger loot!");
                    // A team size of 1 gives the word player, any other size gives team.
                    user.sendCenteredMessage("&fFight to be the last " + (MinigameCore.getTeamManager().getTeamSize() == 1 ? "player" : "team") + " standing!");
                    user.sendMessage("");
                    // Games whose API mode is not SOLO warn about cross teaming; SOLO games warn
                    // about teaming.
                    if(API.getCoreAPI().getMode() != (GType.SOLO)) user.sendMessage("&4&lCross teaming is not allowed!\n&cReport these rule breakers at our forums.");
                    else user.sendMessage("&4&lTeaming is against the rules!\n&cReport these rule breakers at our forums.");
                }
                // Only NORMAL gets the Normal text; every other vote type is announced as Rumble.
                MinigameCore.getGameEngine().broadcastPlain("&7The game will be played in "
                        + (mode == SkyWarsVoteType.NORMAL?"&b&lNormal Mode&7.":"&e&lRumble Mode&7."));
                adjustScoreboard();
                SkyWarsPlugin.getInstance().getTeamManager().runScoreboardUpdate();
                // The game player list gets every user, then drops those with no online player.
                SkyWarsPlugin.getInstance().getGameManager().getGamePlayers().addAll(Users.getUserList(SkyUser.class));
                SkyWarsPlugin.getInstance().getGameManager().getGamePlayers().removeIf(p -> p.getPlayer() == null);
                SkyWarsPlugin.getInstance().getGameManager().setGameEndCheck(new GameEndCheck());
                // The end check first runs after 100 scheduler units and then repeats every 100.
                SkyWarsPlugin.getInstance().getGameManager().getGameEndCheck().runTaskTimer(100, 100);
            }
        });
        super.addMethod(() -> {
            for(SkyUser user : Users.getUserList(SkyUser.class)){
                if(user.isSpectating())continue;
                ScoreboardController.getInstance().getScoreboard(user).setLine(3, "&fStarting: &d" + (GameState.getState() == GameState.STARTING ? secondsToString(super.getTimer()) : "Unknown"));
            }
            if(super.getTimer() == 10)
                for(SkyUser user : Users.getUserList(SkyUser.class))
                    user.sendTitle(0, 25, 0, "", "&eStarting in &c&l"+ super.getTimer() + "&e...");

            if(super.getTimer() <= 5 && super.getTimer() != 0)
                for(SkyUser user : Users.getUserList(SkyUser.class))
                    user.sendTitle(0, 25, 0, "", "&eStarting in &c&l"+ super.getTimer() + "&e...");

        });
        super.setSpeed(20);
        super.start();
    }

    /**
     * For each non-spectating user whose board and Bukkit scoreboard both exist, enables hearts
     * below names and health in the tab list, sizes relation groups by the team amount, then marks
     * every user as NEUTRAL when spectating, TEAM when a teammate and ENEMY otherwise.
     */
    public void adjustScoreboard(){
        // The user list is copied so the outer loop runs over a fixed snapshot.
        List<SkyUser> playerList = new ArrayList<>(Users.getUserList(SkyUser.class));
        for(SkyUser sk : playerList){
            FenvolixBoard sb = ScoreboardController.getInstance().getScoreboard(sk);
            if(sb == null)continue;
            if(sk.isSpectating())continue;
            Scoreboard scoreboard = sb.getUser().getScoreboard();
            if(scoreboard == null)continue;
            sb.useHeartsBelowName();
            sb.useListHealth();
            sb.useRelations(MinigameCore.getTeamManager().getTeamAmount());
            for(SkyUser sk2 : Users.getUserList(SkyUser.class)){
                Relation relation;
                if(sk2.isSpectating())
                    relation = Relation.NEUTRAL;
                else
                    relation = sk.areTeamMates(sk2) ? Relation.TEAM : Relation.ENEMY;

                // The team index is the team's position in the registered teams map's value order;
                // a team not found there, or no team at all, gives -1.
                sb.updateRelation(sk2.getPlayer(), new ArrayList<>(MinigameCore.getTeamManager(SkyUser.class, SkyWarsTeam.class)
                        .getRegisteredTeams().values()).indexOf(sk2.getTeam()), relation);
            }
        }
    }
}
