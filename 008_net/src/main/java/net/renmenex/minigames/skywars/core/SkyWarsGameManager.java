/*
 * Tracks the chest and lobby side of a SkyWars round for the core's GameManager. fillRandomChest
 * picks a chest table from whether the chest lies in the middle and from the shared static
 * GameChest.CHEST_STATE. It fills the chest and records its location in gameChests, which isFilled
 * consults; refill countdown stands are kept per chest location. During the pre-game, a joining
 * user gets the hotbar items and a scoreboard, and every other user's player count is updated
 * before SkyPlayerJoinEvent fires; quits fire SkyUserLeaveEvent. cleanup must run between rounds:
 * it cancels the end check, removes the stands, forgets filled chests and resets the vote type and
 * chest state.
 */
package net.renmenex.minigames.skywars.core;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.GameManager;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.scoreboard.BoardBuilder;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.LazyLocation;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.game.ChestState;
import net.renmenex.minigames.skywars.game.GameEndCheck;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.GameChest;
import net.renmenex.minigames.skywars.game.events.SkyPlayerJoinEvent;
import net.renmenex.minigames.skywars.game.events.SkyUserLeaveEvent;
import net.renmenex.minigames.skywars.game.items.GameItems;
import net.renmenex.minigames.skywars.mode.SkyWarsVoteType;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * The running SkyWars game: which chests are filled (and with which table), the refill stands above them, the
 * chosen mode, the players' join into the lobby and their leave.
 */
public class SkyWarsGameManager extends GameManager implements Listener {

    /**
     * Formats the board's date line as short weekday, short month and two-digit day, in the JVM's
     * default locale.
     */
    private final static SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");

    /** Chests filled since the last refill; a chest not in here is filled when opened. */
    private final List<LazyLocation> gameChests = new ArrayList<>();
    /**
     * Refill countdown stands keyed by chest Location; cleanup removes each one from the world
     * before clearing the map.
     */
    private final Map<Location, ArmorStand> chestStands = new HashMap<>();

    /**
     * The voted game type, reset to NORMAL by cleanup.
     */
    private SkyWarsVoteType gameType = SkyWarsVoteType.NORMAL;
    /**
     * Null until setGameEndCheck is called; cleanup cancels a started check and sets it back to
     * null.
     */
    private GameEndCheck gameEndCheck;

    /**
     * Fills the chest from the table its place and the refill state call for.
     *
     * @param team   the opener's team (null: a refill of a chest being viewed)
     * @param island the ground at the opener's team spawn
     * @return true if the chest is a middle chest
     */
    public boolean fillRandomChest(SkyWarsTeam team, Location island, Chest chest) {
        // The middle test comes first and outranks the team: a middle chest takes MID at the start
        // and MID_FILL after any refill.
        boolean mid = isMiddle(team, island, chest.getLocation());
        ChestType type;
        if (mid) {
            type = GameChest.CHEST_STATE == ChestState.START ? ChestType.MID : ChestType.MID_FILL;
        } else if (GameChest.CHEST_STATE == ChestState.START) {
            // At the start, a chest with no team (a refill of a viewed chest) uses the DEFAULT
            // table; otherwise the team picks one of its chest types at random.
            type = team == null ? ChestType.DEFAULT : team.getRandomChestType();
        } else {
            // After a refill, every chest that is not in the middle gets ISLAND_FILL.
            type = ChestType.ISLAND_FILL;
        }
        // A chest type with no GameChest leaves the chest untouched here.
        if (type.getGameChest() != null) {
            type.getGameChest().fillChest(chest);
        }
        // Types that need a fill-up get the FILL_UP table on top of their own items, if that table
        // exists.
        if (type.needsFillup() && ChestType.FILL_UP.getGameChest() != null) {
            ChestType.FILL_UP.getGameChest().fillChest(chest);
        }
        LazyLocation location = LazyLocation.of(chest.getLocation());
        // The location is recorded only once, so filling the same chest again adds no duplicate;
        // contains compares LazyLocation objects with their equals.
        if (!gameChests.contains(location)) {
            gameChests.add(location);
        }
        return mid;
    }

    /** A chest further than "islandsize" blocks from the island (from every team spawn when no team is given). */
    private boolean isMiddle(SkyWarsTeam team, Location island, Location chest) {
        // The island radius is the core config's islandsize, 15 if unset.
        int size = MinigameCore.getConfig().getInt("islandsize", 15);
        if (team != null) {
            // With a team, only the distance from that island counts, and the test is strictly
            // greater. With the default 15, a chest 20 blocks out is a middle chest, and one
            // exactly 15 out is not.
            return horizontalDistance(island, chest) > size;
        }
        // Without a team, the chest is on an island if it lies within the radius of any team
        // spawn. Teams with no spawn are skipped, and with no teams every chest counts as middle.
        for (SkyWarsTeam other : MinigameCore.getTeamManager(SkyUser.class, SkyWarsTeam.class).getTeams()) {
            if (other.getSpawn() != null && horizontalDistance(other.getSpawn(), chest) <= size) {
                return false;
            }
        }
        return true;
    }

    private static double horizontalDistance(Location a, Location b) {
        // Another world or a missing location gives Double.MAX_VALUE, which beats any radius. Such
        // a chest counts as middle for a team and never falls inside a team spawn's island.
        if (a == null || b == null || a.getWorld() != b.getWorld()) return Double.MAX_VALUE;
        // Y is ignored: a chest 3 blocks east and 4 blocks north of the spawn is 5 away at any
        // height.
        double dx = a.getX() - b.getX(), dz = a.getZ() - b.getZ();
        return Math.sqrt(dx * dx + dz * dz);
    }

    public boolean isFilled(Chest chest) {
        // True once fillRandomChest has recorded this chest, until cleanup clears the list.
        return gameChests.contains(LazyLocation.of(chest.getLocation()));
    }

    public List<LazyLocation> getGameChests() {
        // The live list is returned, so callers change which chests count as filled.
        return gameChests;
    }

    public Map<Location, ArmorStand> getChestStands() {
        return chestStands;
    }

    public boolean hasCountdownStand(Location location) {
        // Matches only a Location equal to the one given to addCountdownStand.
        return chestStands.containsKey(location);
    }

    public void addCountdownStand(Location location, ArmorStand stand) {
        // put replaces any stand already mapped to this location.
        chestStands.put(location, stand);
    }

    /** The players of this game with the most kills, most first. */
    public List<? extends IngameUser> getTopKills(int amount) {
        // Users without a kill are left out; the rest are sorted by kills, highest first, and cut
        // to amount. For example, kills 3, 0 and 5 with amount 2 give 5, then 3.
        return getGamePlayers().stream()
                .filter(user -> user.getKills() > 0)
                .sorted(Comparator.comparingInt((IngameUser user) -> user.getKills()).reversed())
                .limit(amount)
                .collect(Collectors.toList());
    }

    /** The user is set up in the lobby: lobby board and items, then the join goes out. */
    public void onPlayerJoinGame(SkyUser user) {
        // Outside the pre-game no items or board are set up, but the join event still fires.
        if (GameState.isPreGame()) {
            for (GameItems item : GameItems.values()) {
                // Every lobby item except the cage selector is handed out; giveItem itself skips
                // disabled items and missing players.
                if (item != GameItems.BOX_SELECTOR) item.giveItem(user);
            }
            // One is added when the joining user is not yet registered, so the board counts him.
            // For example, 3 registered users and an unregistered joiner show 4.
            int players = Users.getUserList(SkyUser.class).size() + (Users.getUser(user.getName(), SkyUser.class) == null ? 1 : 0);
            new BoardBuilder(user) {
                @Override
                public String getHeader() {
                    return "&6&lSkyWars";
                }

                @Override
                public List<String> getLines() {
                    // The lines are rebuilt on each call; the player count is the value captured
                    // at join.
                    return new ArrayList<>(Arrays.asList("&7&o       " + sdf.format(new Date()), "",
                            "&fMap: &a" + MinigameCore.getGameEngine().getMapName(),
                            "&fPlayers: &b" + players + "/" + MinigameCore.getTeamManager().getMaxPlayers(),
                            "&fStarting: &dUnknown", "", "&fMode: &eVoting"));
                }

                @Override
                public String getFooter() {
                    return "&eplay.minigames.example";
                }
            }.apply();
            // Every other user's board gets the same count through setLine(4, …); the joining user
            // already has it on his new board.
            for (SkyUser other : Users.getUserList(SkyUser.class)) {
                if (!other.equals(user)) {
                    other.setLine(4, "&fPlayers: &b" + players + "/" + MinigameCore.getTeamManager().getMaxPlayers());
                }
            }
        }
        Bukkit.getPluginManager().callEvent(new SkyPlayerJoinEvent(user));
    }

    /** Before the core removes the user (at MONITOR). */
    @EventHandler(priority = EventPriority.HIGH)
    public void onQuit(PlayerQuitEvent e) {
        // A player without a SkyUser gets no leave event.
        SkyUser user = Users.getUser((Entity) e.getPlayer(), SkyUser.class);
        if (user != null) {
            Bukkit.getPluginManager().callEvent(new SkyUserLeaveEvent(user));
        }
    }

    public void setBuildHeight() {
        // -1 means no build height has been set yet; any other value is kept as it is.
        int buildHeight = MinigameCore.getGameEngine().getBuildHeight();

        if (buildHeight != -1) return; // already set

        // derived from the first team's spawn height
        for (SkyWarsTeam team : MinigameCore.getTeamManager(SkyUser.class, SkyWarsTeam.class).getTeams()) {
            if (team.getSpawn() == null) continue;
            // The first team with a spawn decides, so a spawn at Y 70 gives 120. Teams without a
            // spawn are skipped, and if no team has one, the height stays -1.
            MinigameCore.getGameEngine().setBuildHeight(team.getSpawn().getBlockY() + 50);
            break;
        }
    }

    public SkyWarsVoteType getGameType() {
        return gameType;
    }

    public void setGameType(SkyWarsVoteType gameType) {
        this.gameType = gameType;
    }

    public GameEndCheck getGameEndCheck() {
        return gameEndCheck;
    }

    public void setGameEndCheck(GameEndCheck gameEndCheck) {
        this.gameEndCheck = gameEndCheck;
    }

    @Override
    public void cleanup() {
        // The core's cleanup runs first, then the SkyWars state is reset.
        super.cleanup();
        if (gameEndCheck != null) {
            gameEndCheck.cancelIfStarted();
            gameEndCheck = null;
        }
        // Stands are removed from the world before the map is cleared, so none are left behind for
        // the next round.
        for (ArmorStand stand : chestStands.values()) {
            stand.remove();
        }
        chestStands.clear();
        gameChests.clear();
        gameType = SkyWarsVoteType.NORMAL;
        // The chest state is static and shared, so resetting it here makes the next round's chests
        // use the start tables again.
        GameChest.CHEST_STATE = ChestState.START;
    }
}
