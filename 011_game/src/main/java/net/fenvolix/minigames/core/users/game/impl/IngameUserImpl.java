/*
 * Keeps one player's state on a game server: network identity and rank, totals read from the
 * game's table, counters for the current game, selected cosmetics, talents, missions and the
 * scoreboard. load reads the network row and then hands over to the subclass's loadSecond, for
 * which stopDataLoad and loadInGameData are helpers. getData turns the same fields back into
 * column values, in the shape loadInGameData reads. completeSetup attaches the Player and turns
 * saving on. Coins, experience and stats each keep a session value for this game next to the
 * total, and the add methods raise both.
 */
package net.fenvolix.minigames.core.users.game.impl;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.database.queries.UserQuery;
import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.talent.Talent;
import net.fenvolix.minigames.api.talent.TalentData;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.boosters.ActiveBooster;
import net.fenvolix.minigames.core.game.common.rejoin.RejoinServerInfo;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.items.talent.TalentRegistry;
import net.fenvolix.minigames.core.missions.data.Mission;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.missions.data.MissionProgress;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.users.ScoreboardUser;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.users.game.RejoinUser;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.LazyLocation;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.WaitingLoader;
import net.fenvolix.minigames.util.logging.Logger;
import net.fenvolix.minigames.util.rank.Rank;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A user on a game server. Its network data (id, rank) is read at pre-login, then the game's own row
 * (loadSecond, which calls loadInGameData); what it earns is kept per game and saved as the user quits.
 */
public abstract class IngameUserImpl implements IngameUser {

    /**
     * Shared converter for the rejoin column, in both directions.
     */
    private static final Gson GSON = new Gson();
    /**
     * Key in lastTicked under which the end time of the spawn protection is stored.
     */
    private static final String SPAWN_PROTECTION = "spawn-protection";
    /**
     * Keys of the cosmetics JSON object; the cosmetic getters pick them by index.
     */
    private static final String[] COSMETICS = {"arrow_trail", "kill_message", "kill_effect", "bed_destroy", "shop_keeper", "wood_type", "fireball_trail"};

    private final String name;
    private final UUID uuid;
    /**
     * Null until completePlayer or completeSetup; methods that need it return early or return null
     * while it is missing.
     */
    private Player player;

    /**
     * Stays -1 until the network row is read; stopDataLoad treats 0 or less as a failed load.
     */
    private int userId = -1;
    private Rank rank = Rank.DEFAULT;
    private boolean disguised;
    private int clanId = -1;
    private boolean playingRanked;

    /**
     * False until completeSetup, and stays false on a map test.
     */
    private boolean saving;
    private LazyLocation spawnLocation;

    private int coins;
    /**
     * Session values count only this game; the matching totals include them.
     */
    private int sessionCoins;
    private int experience;
    private int sessionExperience;
    private int brains;
    private int maxBrains;
    private int brainDropChance;
    private int assists;

    /**
     * Totals loaded from the game's table plus this game's additions; sessionStats hold the
     * additions alone.
     */
    private final Map<Stats, Integer> totalStats = new EnumMap<>(Stats.class);
    private final Map<Stats, Integer> sessionStats = new EnumMap<>(Stats.class);
    /**
     * Concurrent map of timestamps by key; the spawn protection keeps its end time here.
     */
    private final Map<String, Long> lastTicked = new ConcurrentHashMap<>();
    private final Map<Integer, Long> tipTimers = new HashMap<>();
    private final Map<TypedJob, Integer> jobProgress = new HashMap<>();
    /**
     * Maps each cosmetic kind to a cosmetic id, as read from the cosmetics column.
     */
    private final Map<String, Integer> selectedCosmetics = new HashMap<>();

    /**
     * Both maps are replaced whole by their setters when the columns exist, and may be set to
     * null, which getData allows for.
     */
    private Map<Mission, MissionProgress> missionProgress = new HashMap<>();
    private Map<Talent, TalentData> talents = new HashMap<>();

    private boolean spectating;
    private boolean mapVoteAllowed;
    private boolean fromSpectateCommand;
    private boolean randomLootBoxAtEndOfTheGame = true;
    private int previousWinStreak = -1;
    private int winstreakJobProgress;
    /**
     * Starts at construction and is reset by completeSetup.
     */
    private long lastMoved = System.currentTimeMillis();

    private FenvolixBoard fenvolixBoard;

    public IngameUserImpl(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    // loading and saving

    /**
     * Reads the user's row of the game's table and answers the loader.
     */
    public abstract void loadSecond(WaitingLoader loader);

    @Override
    public void load(WaitingLoader loader) {
        // On a map test, or without a database handler, nothing is read and userId stays -1.
        if (API.getDatabaseHandler() != null && !isMapTest()) {
            long time = System.nanoTime();
            try (Connection connection = API.getDatabaseHandler().getConnection()) {
                // The insert runs on every load, with uuid and name, before the select by uuid.
                PreparedStatement insert = connection.prepareStatement(UserQuery.INSERT_USER);
                insert.setString(1, uuid.toString());
                insert.setString(2, name);
                insert.executeUpdate();

                PreparedStatement select = connection.prepareStatement(UserQuery.SELECT_BY_UUID);
                select.setString(1, uuid.toString());
                ResultSet rs = select.executeQuery();
                // Without a row the defaults stay, userId included.
                if (rs.next()) {
                    this.userId = rs.getInt("id");
                    this.rank = rankById(rs.getInt("rank_id"));
                    this.disguised = rs.getBoolean("disguised");
                }
                Logger.log("Loading user data for " + name + ". (Took " + Logger.ms(time) + " ms)");
            } catch (SQLException e) {
                e.printStackTrace();
                // A failed query also resets userId, so stopDataLoad will answer the loader false.
                this.userId = -1;
            }
        }

        // Called in every case, so the subclass always gets to answer the loader.
        loadSecond(loader);
    }

    /**
     * True when the game's data is not to be read: on a map test (nothing to load, the login goes on) or when
     * the user's network data could not be read (the login fails). The loader has then been answered.
     */
    protected boolean stopDataLoad(WaitingLoader loader) {
        // The map test is checked first, so it passes even though load left userId at -1. Example:
        // with no database handler and no map test, userId is -1 and the login is answered false.
        if (isMapTest()) {
            loader.verifyResponse(true);
            return true;
        }

        if (userId <= 0) {
            loader.verifyResponse(false);
            return true;
        }

        return false;
    }

    private static boolean isMapTest() {
        // False while the core instance is not yet set.
        return MinigameCore.getInstance() != null && MinigameCore.getInstance().isMapTest();
    }

    private static Rank rankById(int id) {
        // Returns the first rank with a matching id; an unknown id gives DEFAULT.
        for (Rank rank : Rank.values()) {
            if (rank.getId() == id) return rank;
        }
        return Rank.DEFAULT;
    }

    /**
     * Reads the in-game columns every game's table has: coins, experience, brains, statistics, cosmetics.
     */
    protected void loadInGameData(ResultSet rs) throws SQLException {
        // Column labels are lowercased, so Stats columns must be lowercase to match; any field
        // whose column is missing keeps its current value.
        Set<String> columns = new HashSet<>();
        ResultSetMetaData meta = rs.getMetaData();
        for (int i = 1; i <= meta.getColumnCount(); i++) {
            columns.add(meta.getColumnLabel(i).toLowerCase());
        }

        if (columns.contains("coins")) setCoins(rs.getInt("coins"));
        if (columns.contains("experience")) this.experience = rs.getInt("experience");
        if (columns.contains("brains")) setBrains(rs.getInt("brains"));
        if (columns.contains("max_brains")) setMaxBrains(rs.getInt("max_brains"));
        if (columns.contains("brain_drop_chance")) setBrainDropChance(rs.getInt("brain_drop_chance"));

        for (Stats stat : Stats.values()) {
            if (columns.contains(stat.getColumn())) totalStats.put(stat, rs.getInt(stat.getColumn()));
        }

        // Entries are added to the existing selections; the map is not cleared first.
        if (columns.contains("cosmetics")) {
            String cosmetics = rs.getString("cosmetics");
            if (cosmetics != null && !cosmetics.isEmpty()) {
                JsonObject object = JsonParser.parseString(cosmetics).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    selectedCosmetics.put(entry.getKey(), entry.getValue().getAsInt());
                }
            }
        }

        // talents ({"304":{"level":1,"active":true}}, by talent id) and missions as the lobby gave them
        if (columns.contains("talents")) {
            Map<Talent, TalentData> talents = new HashMap<>();
            String data = rs.getString("talents");
            if (data != null && !data.isEmpty()) {
                for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
                    Talent talent = TalentRegistry.getById(Integer.parseInt(entry.getKey()));
                    // Talent ids unknown to the registry are skipped. A missing level counts as 1
                    // and a missing active flag as true. A non-numeric key throws
                    // NumberFormatException out of this method.
                    if (talent == null) continue;
                    JsonObject talentData = entry.getValue().getAsJsonObject();
                    talents.put(talent, new TalentData(talentData.has("level") ? talentData.get("level").getAsInt() : 1,
                            !talentData.has("active") || talentData.get("active").getAsBoolean()));
                }
            }
            setTalents(talents);
        }
        if (columns.contains("missions")) {
            Map<Mission, MissionProgress> missions = new HashMap<>();
            String data = rs.getString("missions");
            if (data != null && !data.isEmpty()) {
                for (JsonElement element : JsonParser.parseString(data).getAsJsonArray()) {
                    JsonObject mission = element.getAsJsonObject();
                    // Each mission needs id, name, job and goal, and the job must name a
                    // MissionJob constant or valueOf throws. An entry without progress and
                    // completed loads as 0 progress, not completed.
                    missions.put(new Mission(mission.get("id").getAsInt(), mission.get("name").getAsString(),
                                    MissionJob.valueOf(mission.get("job").getAsString()), mission.get("goal").getAsInt()),
                            new MissionProgress(mission.has("progress") ? mission.get("progress").getAsInt() : 0,
                                    mission.has("completed") && mission.get("completed").getAsBoolean()));
                }
            }
            setMissionProgress(missions);
        }
    }

    /**
     * The in-game columns to write (the game adds its own).
     */
    protected Map<String, Object> getData() {
        // Insertion order fixes the column order of the returned map.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("coins", getCoins());
        map.put("experience", experience);
        map.put("brains", getBrains());
        map.put("max_brains", getMaxBrains());
        map.put("brain_drop_chance", getBrainDropChance());

        // Every Stats column is written, whether or not the table delivered it.
        for (Stats stat : Stats.values()) {
            map.put(stat.getColumn(), getTotalStatValue(stat));
        }

        JsonObject cosmetics = new JsonObject();
        selectedCosmetics.forEach(cosmetics::addProperty);
        // Empty selections, talents or missions are written as "{}" or "[]", which loadInGameData
        // reads back as empty.
        map.put("cosmetics", cosmetics.toString());

        JsonObject talents = new JsonObject();
        if (getTalents() != null) {
            getTalents().forEach((talent, data) -> {
                JsonObject talentData = new JsonObject();
                talentData.addProperty("level", data.getLevel());
                talentData.addProperty("active", data.isActive());
                // Talents are keyed by their id as a string, the same shape loadInGameData parses.
                talents.add(String.valueOf(talent.getId()), talentData);
            });
        }
        map.put("talents", talents.toString());

        JsonArray missions = new JsonArray();
        if (getMissionProgress() != null) {
            getMissionProgress().forEach((mission, progress) -> {
                JsonObject missionData = new JsonObject();
                missionData.addProperty("id", mission.getId());
                missionData.addProperty("name", mission.getName());
                missionData.addProperty("job", mission.getJob().name());
                missionData.addProperty("goal", mission.getGoal());
                missionData.addProperty("progress", progress.getProgress());
                missionData.addProperty("completed", progress.isCompleted());
                missions.add(missionData);
            });
        }
        map.put("missions", missions.toString());
        return map;
    }

    /**
     * Only attaches the player; unlike completeSetup, it leaves saving and lastMoved alone.
     */
    public void completePlayer(Player player) {
        this.player = player;
    }

    @Override
    public void completeSetup(Player player) {
        this.player = player;
        // A map test never saves.
        this.saving = !isMapTest();
        this.lastMoved = System.currentTimeMillis();
    }

    @Override
    public void handleLoginEvent(PlayerLoginEvent e, Player player, Function<UUID, Void> add) {
    }

    @Override
    public void handleJoinEvent(PlayerJoinEvent e, Player player) {
        // A null join message suppresses the broadcast.
        e.setJoinMessage(null);
    }

    @Override
    public boolean isSaving() {
        return saving;
    }

    @Override
    public void save() {
        // saveSync runs in an asynchronous task, off the server thread.
        Schedulers.runTaskAsynchronously(this::saveSync);
    }

    /**
     * Writes the user's data; the game's table is written by the game's user (after this).
     */
    @Override
    public void saveSync() {
        Logger.log("Saving data of " + name + ".");
    }

    @Override
    public void cleanup() {
        // The controller ignores a null player. The local reference is dropped so that
        // getOrMakeFenvolixBoard fetches a board again.
        ScoreboardController.getInstance().removeScoreboard(player);
        this.fenvolixBoard = null;
    }

    /**
     * The rejoin column: where and until when the user may come back (null: nowhere).
     */
    protected String serializeRejoinInfo() {
        // Null unless the concrete class also implements RejoinUser and holds rejoin info.
        if (!(this instanceof RejoinUser)) return null;
        RejoinServerInfo info = ((RejoinUser) this).getRejoinServerInfo();
        return info == null ? null : GSON.toJson(info);
    }

    protected RejoinServerInfo deserializeRejoinInfo(String data) {
        // Null or empty text means no rejoin info; malformed JSON makes Gson throw.
        if (data == null || data.isEmpty()) return null;
        return GSON.fromJson(data, RejoinServerInfo.class);
    }

    @Override
    public void setSpawnLocation(LazyLocation location) {
        this.spawnLocation = location;
    }

    @Override
    public LazyLocation getSpawnLocation() {
        return spawnLocation;
    }

    // who the user is

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public Rank getRank() {
        return rank;
    }

    @Override
    public boolean isDisguised() {
        return disguised;
    }

    @Override
    public String getDisplayedName() {
        return getDisplayName();
    }

    @Override
    public int getClanId() {
        return clanId;
    }

    @Override
    public boolean isPlayingRanked() {
        return playingRanked;
    }

    @Override
    public void setPlayingRanked(boolean playingRanked) {
        this.playingRanked = playingRanked;
    }

    @Override
    public Map<String, Long> getLastTicked() {
        return lastTicked;
    }

    // statistics

    @Override
    public void addStat(Stats stat, int amount) {
        // Both maps add the amount, starting from 0 for a stat not yet present; setStat touches
        // only the total.
        sessionStats.merge(stat, amount, Integer::sum);
        totalStats.merge(stat, amount, Integer::sum);
    }

    @Override
    public void setStat(Stats stat, int value) {
        totalStats.put(stat, value);
    }

    @Override
    public Integer getTotalValue(Stats stat) {
        return totalStats.getOrDefault(stat, 0);
    }

    @Override
    public int getSessionStat(Stats stat) {
        return sessionStats.getOrDefault(stat, 0);
    }

    @Override
    public int getKills(boolean thisGame) {
        // True reads this game's kills, false the total.
        return thisGame ? getSessionStat(Stats.KILLS) : getTotalStatValue(Stats.KILLS);
    }

    @Override
    public void addKills(int kills) {
        addStat(Stats.KILLS, kills);
    }

    @Override
    public int getAssists(boolean thisGame) {
        return assists;
    }

    @Override
    public void addAssists(int assists) {
        this.assists += assists;
    }

    @Override
    public int getDeaths() {
        return getTotalStatValue(Stats.DEATHS);
    }

    @Override
    public String getStatisticKillMessage() {
        // Based on the total kills, not this game's.
        return Utils.format(getKills(false));
    }

    // earnings

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    @Override
    public int getCoins(boolean thisGame) {
        // True gives this game's coins; false gives the total, which includes them.
        return thisGame ? sessionCoins : getCoins();
    }

    /**
     * Gives coins for this game; multiplied by the active coin boosters when multiply is set.
     */
    @Override
    public void addCoinsGame(int amount, boolean multiply) {
        // Without multiply, or without a booster API, the amount is added as given.
        if (multiply && MinigameCore.getBoosterAPI() != null) {
            double multiplier = 1D;
            // The multipliers of all active coin boosters are multiplied together: 10 coins with
            // boosters of 2 and 1.5 give round(30.0) = 30. Boosters whose currency name is not
            // "coins" (in any case) count as 1.
            for (ActiveBooster booster : MinigameCore.getBoosterAPI().getActiveBoosters()) {
                if ("coins".equalsIgnoreCase(booster.getCurrencyType().getName())) {
                    multiplier *= ((Number) booster.getMultiplier()).doubleValue();
                }
            }
            amount = (int) Math.round(amount * multiplier);
        }
        sessionCoins += amount;
        // The same amount goes to this game's coins and to the total coins.
        setCoins(getCoins() + amount);
    }

    @Override
    public int getGamesExperience(boolean thisGame) {
        return thisGame ? sessionExperience : experience;
    }

    @Override
    public void addGamesExperience(int amount) {
        sessionExperience += amount;
        experience += amount;
    }

    public int getBrains() {
        return brains;
    }

    public void setBrains(int brains) {
        this.brains = brains;
    }

    public int getMaxBrains() {
        return maxBrains;
    }

    public void setMaxBrains(int maxBrains) {
        this.maxBrains = maxBrains;
    }

    public int getBrainDropChance() {
        return brainDropChance;
    }

    public void setBrainDropChance(int brainDropChance) {
        this.brainDropChance = brainDropChance;
    }

    /**
     * Brains go up to the user's maximum (no maximum set: no limit).
     */
    @Override
    public void addBrains(int amount) {
        int after = getBrains() + amount;
        // Example: 8 brains with a maximum of 10, plus 5, gives 10; with a maximum of 0 it gives
        // 13.
        if (getMaxBrains() > 0) after = Math.min(after, getMaxBrains());
        setBrains(after);
    }

    /**
     * A donator's rank adds a tenth per rank level to the coins and experience of this game, given once
     * as the user's game ends.
     */
    @Override
    public void handleSmallCoinsAndExperienceMultipliers() {
        if (!isDonator()) return;
        // The bonus grows with the rank id: id 3 gives 0.3, so 100 session coins add 30 coins to
        // both the session and the total. Experience grows the same way through
        // addGamesExperience.
        double bonus = getRank().getId() * 0.1D;
        int coinsBonus = (int) Math.round(sessionCoins * bonus);
        int experienceBonus = (int) Math.round(sessionExperience * bonus);
        sessionCoins += coinsBonus;
        setCoins(getCoins() + coinsBonus);
        addGamesExperience(experienceBonus);
    }

    @Override
    public long getTipTimer(int boosterId) {
        // Returns 0 for a booster never set.
        return tipTimers.getOrDefault(boosterId, 0L);
    }

    public void setTipTimer(int boosterId, long time) {
        tipTimers.put(boosterId, time);
    }

    // jobs, missions, talents

    @Override
    public int getJobProgress(TypedJob job) {
        return jobProgress.getOrDefault(job, 0);
    }

    @Override
    public void setJobProgress(TypedJob job, int progress) {
        jobProgress.put(job, progress);
    }

    @Override
    public void addProgress(TypedJob job, int amount) {
        // Progress adds up from 0 for a job not yet present.
        jobProgress.merge(job, amount, Integer::sum);
    }

    @Override
    public void setWinstreakJobProgress(int progress) {
        this.winstreakJobProgress = progress;
    }

    public int getWinstreakJobProgress() {
        return winstreakJobProgress;
    }

    public Map<Mission, MissionProgress> getMissionProgress() {
        return missionProgress;
    }

    public void setMissionProgress(Map<Mission, MissionProgress> missionProgress) {
        this.missionProgress = missionProgress;
    }

    public Map<Talent, TalentData> getTalents() {
        return talents;
    }

    public void setTalents(Map<Talent, TalentData> talents) {
        this.talents = talents;
    }

    // the game

    @Override
    public boolean isSpectating() {
        return spectating;
    }

    @Override
    public void setSpectating(boolean spectating) {
        this.spectating = spectating;
    }

    /**
     * The teleporter, play-again and hub items in a cleared inventory.
     */
    @Override
    public void giveSpectatorTools() {
        if (player == null) return;
        // The inventory is cleared and clearArmor called before the three items are placed in
        // slots 0, 7 and 8.
        getInventory().clear();
        clearArmor();
        getInventory().setItem(0, GameEngine.TELEPORTER);
        getInventory().setItem(7, GameEngine.PLAY);
        getInventory().setItem(8, GameEngine.HUB);
        updateInventory();
    }

    @Override
    public void giveEndOfTheGameTools() {
        if (player == null) return;
        // Nothing is cleared: only slots 7 and 8 are overwritten, and the rest of the inventory
        // stays.
        getInventory().setItem(7, GameEngine.PLAY);
        getInventory().setItem(8, GameEngine.HUB);
        updateInventory();
    }

    /**
     * The private game's settings that act on a player (effects, fly) applied to this user.
     */
    @Override
    public void applyPrivategameEffects() {
        if (player == null || API.getPrivateGameAPI() == null) return;
        for (PrivateGameSetting<?> setting : API.getPrivateGameAPI().getSettings()) {
            // Each setting of the private game API is applied to this user; skipped without a
            // player or without the API.
            setting.applyTo(this);
        }
    }

    @Override
    public boolean isSpawnProtection() {
        return getLastTicked(SPAWN_PROTECTION) > 0;
    }

    @Override
    public void setSpawnProtection(long millis) {
        // The stored value is the end time, now plus millis; removeSpawnProtection deletes the
        // key.
        setLastTicked(SPAWN_PROTECTION, System.currentTimeMillis() + millis);
    }

    @Override
    public void removeSpawnProtection() {
        lastTicked.remove(SPAWN_PROTECTION);
    }

    @Override
    public boolean isMapVoteAllowed() {
        return mapVoteAllowed;
    }

    @Override
    public void setMapVoteAllowed(boolean mapVoteAllowed) {
        this.mapVoteAllowed = mapVoteAllowed;
    }

    /**
     * Shows the user's name in his team's colour on every board.
     */
    @Override
    public void adjustNameTag() {
        if (player == null || getTeam() == null || getTeam().getTeamColor() == null) return;
        // Only boards that already exist are changed; users without a board are skipped rather
        // than given one.
        for (ScoreboardUser user : Users.getUserList(ScoreboardUser.class)) {
            FenvolixBoard board = user.getFenvolixBoard();
            if (board != null) board.addTeamColor(name, getTeam().getTeamColor());
        }
    }

    @Override
    public void runSelectedKillEffect(GameUser victim) {
        Object effect = cosmetic("kill_effect");
        // Nothing runs when no kill effect is selected, the cosmetic API is missing or the
        // cosmetic is not a KillEffect.
        if (effect instanceof KillEffect) ((KillEffect) effect).run(victim);
    }

    @Override
    public int getPreviousWinStreak() {
        return previousWinStreak;
    }

    @Override
    public void setPreviousWinStreak(int previousWinStreak) {
        this.previousWinStreak = previousWinStreak;
    }

    @Override
    public long getLastMoved() {
        return lastMoved;
    }

    @Override
    public void setLastMoved(long lastMoved) {
        this.lastMoved = lastMoved;
    }

    @Override
    public boolean isFromSpectateCommand() {
        return fromSpectateCommand;
    }

    @Override
    public void setFromSpectateCommand(boolean fromSpectateCommand) {
        this.fromSpectateCommand = fromSpectateCommand;
    }

    public boolean isRandomLootBoxAtEndOfTheGame() {
        return randomLootBoxAtEndOfTheGame;
    }

    @Override
    public void setRandomLootBoxAtEndOfTheGame(boolean randomLootBox) {
        this.randomLootBoxAtEndOfTheGame = randomLootBox;
    }

    @Override
    public <T> List<T> getNearbyUser(double x, double y, double z, Class<T> type) {
        List<T> users = new ArrayList<>();
        if (player == null) return users;
        for (Entity entity : getNearbyEntities(x, y, z)) {
            T user = Users.getUser(entity, type);
            // Entities with no user of the given type, and this user itself, are left out; without
            // a player the list is empty.
            if (user != null && user != this) users.add(user);
        }
        return users;
    }

    // board

    @Override
    public FenvolixBoard getFenvolixBoard() {
        return fenvolixBoard;
    }

    @Override
    public void setFenvolixBoard(FenvolixBoard board) {
        this.fenvolixBoard = board;
    }

    // cosmetics (ids in the cosmetics column, the cosmetics from the cosmetic API)

    private Object cosmetic(String kind) {
        Integer id = selectedCosmetics.get(kind);
        // Null when nothing of that kind is selected or the cosmetic API is missing.
        return id == null || API.getCosmeticAPI() == null ? null : API.getCosmeticAPI().getIngameCosmeticById(id);
    }

    @Override
    public Object getSelectedArrowTrail() {
        return cosmetic(COSMETICS[0]);
    }

    @Override
    public Object getSelectedKillMessage() {
        return cosmetic(COSMETICS[1]);
    }

    @Override
    public Object getSelectedBedDestroyEffect() {
        return cosmetic(COSMETICS[3]);
    }

    @Override
    public Object getSelectedShopKeeperSkin() {
        return cosmetic(COSMETICS[4]);
    }

    @Override
    public Object getSelectedWoodType() {
        return cosmetic(COSMETICS[5]);
    }

    @Override
    public Object getSelectedFireballTrail() {
        return cosmetic(COSMETICS[6]);
    }

    @Override
    public ItemStack getItemInHand() {
        // Null while no player is attached.
        return player == null ? null : player.getItemInHand();
    }
}
