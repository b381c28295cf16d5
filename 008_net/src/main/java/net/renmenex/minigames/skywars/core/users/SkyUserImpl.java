/*
 * Holds a SkyWars player's per-game data and connects it to the database, the team system and the
 * join flow. loadSecond reads the player's row and fills boxes and kits. handleLoginEvent reserves
 * a team at login, and completeSetup fires the join event and then places the player at the team
 * spawn. saveSync writes the same columns back through getData. Team membership is kept on both
 * sides: the team field here and the team's member list.
 */
package net.renmenex.minigames.skywars.core.users;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import net.fenvolix.minigames.api.box.Box;
import net.fenvolix.minigames.api.database.queries.GameSkyWarsQuery;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.api.kit.Kit;
import net.fenvolix.minigames.api.kit.KitData;
import net.fenvolix.minigames.api.talent.Talent;
import net.fenvolix.minigames.api.talent.TalentData;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.database.DatabaseHelper;
import net.fenvolix.minigames.core.game.events.GameJoinEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.missions.data.Mission;
import net.fenvolix.minigames.core.missions.data.MissionProgress;
import net.fenvolix.minigames.core.users.game.TeamUser;
import net.fenvolix.minigames.core.users.game.impl.IngameUserImpl;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.WaitingLoader;
import net.fenvolix.minigames.util.logging.Logger;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;

public class SkyUserImpl extends IngameUserImpl implements SkyUser {

    private int coins;
    private int maxBrains;
    private int brains;

    private int brainDropChance;

    /**
     * These maps start empty, so the getters return a usable map. Each setter stores the given map
     * reference itself.
     */
    private Map<Mission, MissionProgress> missionProgress = new HashMap<>();
    private Map<Talent, TalentData> talents = new HashMap<>();

    private Map<Mode, Set<Box>> ownedBoxes = new HashMap<>();
    private Map<Mode, Box> activeBox = new HashMap<>();

    private Map<Mode, Set<KitData>> ownedKits = new HashMap<>();
    private Map<Mode, Kit> activeKit = new HashMap<>();

    private boolean fallen;

    private SkyWarsTeam team;

    /**
     * 0 is the "no cooldown" value that canVote treats as allowed.
     */
    private long nextVote = 0;

    public SkyUserImpl(String username, UUID uuid) {
        super(username, uuid);
    }

    @Override
    public void loadSecond(WaitingLoader loader) {
        // When stopDataLoad returns true, nothing is queried and no response is sent from here.
        if (stopDataLoad(loader)) return;

        long time = System.nanoTime();

        try (Connection connection = MinigameCore.getDatabaseHandler().getConnection()) {
            PreparedStatement select = connection.prepareStatement(GameSkyWarsQuery.SELECT_DATA);

            select.setInt(1, getUserId());

            ResultSet rs = select.executeQuery();

            // The first timing covers the query. The timer is then reset so the second log
            // measures row processing alone.
            Logger.log("Loading skywars user data for " + getName() + ". (Took " + Logger.ms(time) + " ms)");
            time = System.nanoTime();

            // No row means the login is refused with a message to join a SkyWars lobby first. A
            // row loads the base in-game data before boxes and kits.
            if (rs.next()) {

                super.loadInGameData(rs);


                // Reads the boxes and kits text columns. getData writes these same keys back on
                // save.
                serializeBoxes(rs.getString("boxes"));

                serializeKits(rs.getString("kits"));

                Logger.log("Processing skywars user data for " + getName() + ". (Took " + Logger.ms(time) + " ms)");
                loader.verifyResponse(true);

            } else loader.disallow("&cPlease join a SkyWars lobby before playing a game.");
        } catch (SQLException e) {
            e.printStackTrace();
            // On a database error the loader gets a failed response instead of a disallow message.
            loader.verifyResponse(false);

            MinigameCore.quickSentryCapture(e);
        }

    }

    @Override
    public void handleLoginEvent(PlayerLoginEvent e, Player player, Function<UUID, Void> add) {
        UUID uniqueId = player.getUniqueId();

        // Takes the first empty team. If none exists, the UUID is passed to add before the login
        // is refused.
        Team<?> team = MinigameCore.getTeamManager().getFirstEmpty();

        // team has static type Team<?>, so the setTeam(Team) overload is called. It assigns the
        // team only when it is a SkyWarsTeam.
        if (team == null) {
            add.apply(uniqueId);
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                    Utils.color("&c&l(!)&r&c You are unable to join this game, all teams are full. &7[HANDLE_LOGIN]"));
        } else setTeam(team);
    }

    @Override
    public void completeSetup(Player player) {

        // The player is completed before GameJoinEvent fires. If a listener cancels, setup stops
        // here: no base setup, spawn teleport, name tag or game manager registration.
        super.completePlayer(player);

        GameJoinEvent event = new GameJoinEvent(this);
        Bukkit.getServer().getPluginManager().callEvent(event);

        if (event.isCancelled())
            return;

        super.completeSetup(player);

        // Runs after the base setup, so team spawn placement follows it.
        onTeamJoin();

        adjustNameTag();

        SkyWarsPlugin.getInstance().getGameManager().onPlayerJoinGame(this);
    }

    @Override
    protected Map<String, Object> getData() {
        // Extends the base column map with boxes and kits, the columns loadSecond reads.
        Map<String, Object> map = super.getData();

        map.put("boxes", deserializeBoxes());

        map.put("kits", deserializeKits());

        return map;
    }

    @Override
    public void saveSync() {
        // The base data is saved first, then the SkyWars table gets its own update.
        super.saveSync();
        try (Connection connection = MinigameCore.getDatabaseHandler().getConnection()) {

            PreparedStatement update = DatabaseHelper.updateData(connection, this, GameSkyWarsQuery.table, getData());
            // updateData can return null, and then no statement runs.
            if (update != null) update.execute();
        } catch (SQLException e) {

            e.printStackTrace();

            MinigameCore.quickSentryCapture(e);
        }
    }

    @Override
    public void quitTeam() {

        if (team != null) {
            // The member is removed before the leader check. A new leader is chosen when this
            // player was leader, then the field is cleared.
            team.removeMember(this);

            if (team.isLeader(getPlayer()))
                team.chooseNewLeader();

            team = null;
        }
    }

    @Override
    public void setTeam(SkyWarsTeam team) {

        // Leaving through quitTeam also hands over leadership of the old team.
        if (this.team != null)
            quitTeam();

        this.team = team;

        // The contains check keeps the player from appearing twice in the member list.
        if (this.team != null && !this.team.getMembers().contains(this))
            this.team.getMembers().add(this);
    }

    @Override
    public boolean hasTeam() {
        return team != null;
    }

    @Override
    public void setTeam(Team team) {

        // Unlike the SkyWarsTeam overload, this removes the player without choosing a new leader.
        // The field changes only for a SkyWarsTeam, so null or any other team type leaves the
        // previous team in the field.
        if (this.team != null) this.team.removeMember(this);

        if (team instanceof SkyWarsTeam) {
            this.team = (SkyWarsTeam) team;

            if (this.team != null && !this.team.getMembers().contains(this))
                this.team.getMembers().add(this);
        }
    }

    @Override
    public boolean areTeamMates(TeamUser target) {

        // Players without a team are never teammates. Otherwise the two teams are compared with
        // equals.
        if (getTeam() == null || target.getTeam() == null) return false;

        return getTeam().equals(target.getTeam());
    }

    @Override
    public void onTeamJoin() {
        // Acts only before the game, for non-spectators who have a team.
        if (!GameState.isPreGame() || isSpectating() || getTeam() == null)
            return;

        // Makes sure the team has a leader once someone joins it.
        if (getTeam().getValidLeader() == null)
            getTeam().chooseNewLeader();

        Location location = getTeam().getSpawn();
        // Teleports only when the team has a spawn location.
        if (location != null)
            this.teleport(location);

        // If the engine, the border manager or the world border is missing, the player keeps the
        // facing from the teleport.
        if (MinigameCore.getGameEngine() == null || MinigameCore.getGameEngine().getBorderManager() == null
                || MinigameCore.getGameEngine().getBorderManager().getWorldBorder() == null) return;

        this.faceDirection(MinigameCore.getGameEngine().getBorderManager().getWorldBorder().getCenter());
    }

    @Override
    public String getStatisticKillMessage() {
        // Returns the kill count run through Utils.format.
        return Utils.format(getKills());
    }


    @Override
    public int getCoins() {
        return coins;
    }

    @Override
    public int getMaxBrains() {
        return maxBrains;
    }

    @Override
    public int getBrains() {
        return brains;
    }

    @Override
    public int getBrainDropChance() {
        return brainDropChance;
    }

    @Override
    public Map<Mission, MissionProgress> getMissionProgress() {
        return missionProgress;
    }

    @Override
    public Map<Talent, TalentData> getTalents() {
        return talents;
    }

    @Override
    public Map<Mode, Set<Box>> getOwnedBoxes() {
        return ownedBoxes;
    }

    @Override
    public Map<Mode, Box> getActiveBox() {
        return activeBox;
    }

    @Override
    public Map<Mode, Set<KitData>> getOwnedKits() {
        return ownedKits;
    }

    @Override
    public Map<Mode, Kit> getActiveKit() {
        return activeKit;
    }

    @Override
    public boolean isFallen() {
        return fallen;
    }

    @Override
    public SkyWarsTeam getTeam() {
        return team;
    }

    @Override
    public long getNextVote() {
        return nextVote;
    }

    @Override
    public void setCoins(int coins) {
        this.coins = coins;
    }

    @Override
    public void setMaxBrains(int maxBrains) {
        this.maxBrains = maxBrains;
    }

    @Override
    public void setBrains(int brains) {
        this.brains = brains;
    }

    @Override
    public void setBrainDropChance(int brainDropChance) {
        this.brainDropChance = brainDropChance;
    }

    @Override
    public void setMissionProgress(Map<Mission, MissionProgress> missionProgress) {
        this.missionProgress = missionProgress;
    }

    @Override
    public void setTalents(Map<Talent, TalentData> talents) {
        this.talents = talents;
    }

    @Override
    public void setOwnedBoxes(Map<Mode, Set<Box>> ownedBoxes) {
        this.ownedBoxes = ownedBoxes;
    }

    @Override
    public void setActiveBox(Map<Mode, Box> activeBox) {
        this.activeBox = activeBox;
    }

    @Override
    public void setOwnedKits(Map<Mode, Set<KitData>> ownedKits) {
        this.ownedKits = ownedKits;
    }

    @Override
    public void setActiveKit(Map<Mode, Kit> activeKit) {
        this.activeKit = activeKit;
    }

    @Override
    public void setFallen(boolean fallen) {
        this.fallen = fallen;
    }

    @Override
    public void setNextVote(long nextVote) {
        this.nextVote = nextVote;
    }
}
