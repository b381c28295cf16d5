/*
 * Holds a Bed Wars player's per-game state and ties it to the database, the scoreboard and the
 * respawn cycle. loadSecond reads the player's row, refuses the join when there is none, and fills
 * in-game data, rejoin info and quick-buy slots. getData and saveSync write quick-buy and rejoin
 * data back after the parent's save. During a game, setTeam keeps team member lists in step with
 * the user's team. startRespawning runs two scheduled tasks that park the player as a spectator
 * and then re-equip them at their team spawn, and copyFromRejoin restores team, armor and tools
 * for a returning player.
 */
package net.renmenex.minigames.bedwars.core.users;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.gson.QuickBuyItemPair;
import net.syneren.minigames.bedwars.core.shop.gson.pika.QuickBuyAdapter;
import net.syneren.minigames.bedwars.core.shop.pika.normal.PikaToolType;
import net.fenvolix.minigames.api.database.queries.GameBedWarsQuery;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.database.DatabaseHelper;
import net.fenvolix.minigames.core.game.common.rejoin.RejoinServerInfo;
import net.fenvolix.minigames.core.game.events.GameJoinEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.items.talent.bedwars.BedWarsTalents;
import net.fenvolix.minigames.core.scoreboard.BoardBuilder;
import net.fenvolix.minigames.core.users.game.TeamUser;
import net.fenvolix.minigames.core.users.game.impl.IngameUserImpl;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.WaitingLoader;
import net.fenvolix.minigames.util.logging.Logger;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.handler.rejoin.RejoinInfo;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.renmenex.minigames.bedwars.shop.item.ArmorTier;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class BedUserImpl extends IngameUserImpl implements BedUser {

    private static final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
    private static final Calendar cal = Calendar.getInstance();

    /**
     * Gson type for a slot-id to item-pair map; GSON routes both reading and writing of that type
     * through QuickBuyAdapter, and HTML escaping is off so characters such as '<' or '=' stay
     * literal in the stored JSON.
     */
    private static final Type ITEMS_TYPE = new TypeToken<Map<Integer, QuickBuyItemPair>>(){}.getType();
    private static final Gson GSON = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(ITEMS_TYPE, new QuickBuyAdapter())
            .create();

    private BedWarsTeam team;
    private ItemStack[] armour = new ItemStack[0];

    /**
     * Stays null until a non-null quick_buy column is loaded or setQuickBuy is called;
     * getQuickBuyShop treats null as no slots.
     */
    private Map<String, Map<Integer, QuickBuyItemPair>> quickBuy = null;

    private RejoinServerInfo rejoinServerInfo;
    private ArmorTier armorTier;

    private ItemStack gameLeggings;
    private ItemStack gameBoots;

    /**
     * Current tool per tool type; respawn and rejoin hand out items from this map, and respawn
     * overwrites entries with the downgraded tool.
     */
    private Map<PikaToolType, ShopItem> tools;

    /**
     * Every new user starts at the leather armor tier with an empty tool map.
     */
    public BedUserImpl(String username, UUID uuid) {
        super(username, uuid);

        this.armorTier = ArmorTier.LEATHER;
        this.tools = new HashMap<>();
    }

    /**
     * Returns at once when stopDataLoad says so; otherwise it selects the row for this user id. A
     * missing row refuses the join with a message. A found row fills in-game data, rejoin info
     * and, when the column is not null, quick-buy slots, and then the loader is told to proceed.
     * An SQLException is printed, reported and answered with a failed response.
     */
    @Override public void loadSecond(final WaitingLoader loader) {
        if(stopDataLoad(loader)) return;
        long time = System.nanoTime();

        try(Connection c = MinigameCore.getDatabaseHandler().getConnection()) {
            PreparedStatement select = c.prepareStatement(GameBedWarsQuery.SELECT_DATA);
            select.setInt(1, getUserId());
            ResultSet rs = select.executeQuery();
            Logger.log("Loading bedwars user data for " + getName() + ". (Took " + Logger.ms(time) + " ms)");
            // Restarting the timer here makes the second log measure only the processing of the
            // row, not the query.
            time = System.nanoTime();

            if (!rs.next()) {
                loader.disallow("&cYou need to join BedWars lobby before playing a game.");
                return;
            }

            super.loadInGameData(rs);
            setRejoinServerInfo(deserializeRejoinInfo(rs.getString("rejoin")));
            String quick_buy = rs.getString("quick_buy");
            if(quick_buy != null) {
                setQuickBuy(GSON.fromJson(quick_buy, ITEMS_TYPE));
            }
            Logger.log("Processing bedwars user data for " + getName() + ". (Took " + Logger.ms(time) + " ms)");
            loader.verifyResponse(true);

        } catch (SQLException e) {
            e.printStackTrace();
            loader.verifyResponse(false);
            MinigameCore.quickSentryCapture(e);
        }
    }

    /**
     * The join event is fired after completePlayer; a cancelled event ends setup before the
     * parent's completeSetup and the name tag adjustment run.
     */
    @Override public void completeSetup(final Player player) {
        super.completePlayer(player);
        GameJoinEvent event = new GameJoinEvent(this);
        Bukkit.getServer().getPluginManager().callEvent(event);
        if(event.isCancelled()) return;

        super.completeSetup(player);
        adjustNameTag();
    }

    /**
     * Adds the quick_buy and rejoin columns to the parent's column map; saveSync writes this whole
     * map to the Bed Wars table.
     */
    @Override protected Map<String, Object> getData() {
        Map<String, Object> map = super.getData();
        map.put("quick_buy", serializeQuickBuy());
        map.put("rejoin", serializeRejoinInfo());
        return map;
    }

    /**
     * The parent's save runs first, then a separate connection updates the Bed Wars table. A null
     * statement from DatabaseHelper means nothing is executed, and SQL failures are printed and
     * reported without being rethrown.
     */
    @Override public void saveSync() {
        super.saveSync();
        try(Connection c = MinigameCore.getDatabaseHandler().getConnection()) {
            PreparedStatement update = DatabaseHelper.updateData(c, this,
                    GameBedWarsQuery.table, this.getData());
            if(update != null) update.execute();
        } catch (SQLException e) {
            e.printStackTrace();
            MinigameCore.quickSentryCapture(e);
        }
    }

    @Override
    public void addFinalKills(final int kills) {
        addStat(Stats.FINAL_KILLS, kills);
    }

    @Override
    public int getFinalKills(final boolean thisGame) {
        // thisGame true reads the current game's session stat, false the stored total;
        // getDestroyedBeds below uses the same split for BED_DESTROYED.
        if(!thisGame) return this.getTotalValue(Stats.FINAL_KILLS);

        return getSessionStat(Stats.FINAL_KILLS);
    }

    @Override
    public int getDestroyedBeds(final boolean thisGame) {
        if(!thisGame) return this.getTotalValue(Stats.BED_DESTROYED);

        return getSessionStat(Stats.BED_DESTROYED);
    }

    @Override
    public void addDestroyedBeds() {
        addStat(Stats.BED_DESTROYED, 1);
    }

    /**
     * Leaves the old team first, then drops any member entry held under this user's name in the
     * new team before adding this object. Passing null only leaves the old team and clears the
     * field.
     */
    @Override
    public void setTeam(final BedWarsTeam team) {
        if(this.team != null) this.team.removeMember(this);
        this.team = team;
        if (team != null) {
            if(getName() != null) this.team.removeMember(getName());
        }
        if(this.team != null) this.team.getMembers().add(this);
    }

    /**
     * Builds placeholder rows: the date as day name, month and day, then blank rows each made of a
     * different number of reset codes, then one more blank row per activated team. After the
     * builder applies them, each activated team's own scoreboard line gets that team's display
     * text, and health is shown below names and in the tab list.
     */
    @Override public void setGameScoreboard() {
        final List<String> lines = new ArrayList<>();
        lines.add("&7&o       " + sdf.format(new Date()));
        lines.add("&r");
        lines.add("&r&r");
        lines.add("&r&r&r");
        lines.add("&r&r&r&r");
        lines.add("&r&r&r&r&r");

        for(BedWarsTeam t : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
            if (!t.isActivated())
                continue;

            lines.add("&r&r&r&r&r&r");
        }

        // The header depends on whether the plugin runs an OPMode; the rows are the list built
        // above.
        BoardBuilder builder = new BoardBuilder(this) {
            @Override public String getHeader() {
                return BedWarsPlugin.getInstance().getMode() instanceof OPMode ? "&6&lOP BedWars" : "&6&lBedWars";
            }

            @Override public List<String> getLines() {
                return lines;
            }

            @Override public String getFooter() {
                return "&eplay.server.example";
            }
        };
        builder.apply();

        if(getFenvolixBoard() != null) {
            for(BedWarsTeam t : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
                if (!t.isActivated())
                    continue;

                getFenvolixBoard().setLine(t.getScoreboardLine(), t.getScoreboardDisplay(this));
            }

            getFenvolixBoard().useHeartsBelowName();
            getFenvolixBoard().useListHealth();
        }
    }

    @Override
    public boolean hasTeam() {
        return team != null;
    }

    /**
     * Casts to BedWarsTeam, so any other Team type throws ClassCastException. Unlike the
     * BedWarsTeam overload, it leaves the old team's list alone and adds this user only when the
     * new list does not already contain it.
     */
    @Override
    public void setTeam(final Team team) {
        this.team = (BedWarsTeam) team;
        if(this.team != null) {
            if(!this.team.getMembers().contains(this)) this.team.getMembers().add(this);
        }
    }

    /**
     * Two users are team mates only when both have a team and the teams are equal; a missing team
     * on either side gives false.
     */
    @Override
    public boolean areTeamMates(final TeamUser target) {
        if(this.getTeam() == null || target.getTeam() == null) return false;
        return this.getTeam().equals(target.getTeam());
    }

    @Override
    public void setGameBoots(final ItemStack gameBoots) {
        this.gameBoots = gameBoots;
        this.setBoots(gameBoots);
    }

    @Override
    public void setGameLeggings(final ItemStack gameLeggings) {
        this.gameLeggings = gameLeggings;
        this.setLeggings(gameLeggings);
    }

    /**
     * Works to a deadline 5.5 seconds ahead. A one-tick task moves the player 15 blocks above the
     * map spawn in spectator mode and tags them with bwRespawn metadata. A second task, run every
     * 2 ticks, shows the countdown until the deadline and then re-equips the player.
     */
    @Override
    public void startRespawning() {
        double duration = 5.5;
        duration *= 1000; // to millis
        // Example: called at 1000 ms, the deadline onRespawn is 1000 + 5500 = 6500 ms.
        final long onRespawn = (long) (System.currentTimeMillis() + duration);

        new SynerenRunnable() {
            @Override public void run() {
                if (!BedUserImpl.this.isOnline()) return;
                BedUserImpl.this.teleport(BedWarsPlugin.getInstance().getSpawnLocation().clone().add(0D, 15D, 0D));
                BedUserImpl.this.setGameMode(GameMode.SPECTATOR);
                BedUserImpl.this.setMetadata("bwRespawn",
                        new FixedMetadataValue(BedWarsPlugin.getInstance(), true));
            }
        }.runTaskLater(1L);

        new SynerenRunnable() {
            @Override public void run() {
                if (!BedUserImpl.this.isOnline()) {
                    this.cancel();
                    return;
                }
                // The countdown continues only before the deadline and while the state is IN_GAME;
                // leaving that state ends the wait early and respawns at once. With 2300 ms left
                // the subtitle shows 2.3 passed through Utils.round to zero places, and the title
                // tells whether the team's bed still stands.
                if (System.currentTimeMillis() < onRespawn && GameState.currentState(GameState.IN_GAME)) {
                    final String title = BedUserImpl.this.getTeam().isBedAlive() ? "&cYOU DIED" : "&cBED DESTROYED";
                    BedUserImpl.this.sendTitle(0, 5, 0,
                            title,
                            "&eRespawning in &c" + Utils.round(((double)(onRespawn - System.currentTimeMillis())) / 1000D, 0) + "&e seconds");
                    return;
                }

                // Respawn order: team spawn, survival mode, metadata removed, shop holograms
                // spawned, and the inventory cleared before the mode's starting sword is added.
                final BedWarsTeam team = BedUserImpl.this.getTeam();
                BedUserImpl.this.teleport(team.getSpawnLocation());
                BedUserImpl.this.setGameMode(GameMode.SURVIVAL);
                BedUserImpl.this.removeMetadata("bwRespawn", BedWarsPlugin.getInstance());
                BedWarsPlugin.getInstance().getShopManager().spawnHolos(BedUserImpl.this);
                BedUserImpl.this.getInventory().clear();

                if(BedWarsPlugin.getInstance().getMode() instanceof OPMode) {
                    BedUserImpl.this.getInventory().addItem(
                            new ItemBuilder(Material.IRON_SWORD)
                                    .setName("&7Iron Sword")
                                    .toItemStack()
                    );
                } else {
                    BedUserImpl.this.getInventory().addItem(
                            new ItemBuilder(Material.WOOD_SWORD)
                                    .setName("&7Wooden Sword")
                                    .toItemStack()
                    );
                }

                // Shears are given back unchanged. For each other owned tool, the id from
                // getPreviousToolFor is looked up in that tool type's shop. When the id is above
                // -1 and both shop and item exist, that item replaces the stored tool and is
                // given; otherwise nothing is given and the stored tool stays as it was.
                boolean downgradeTools = true;
                for(PikaToolType toolType : PikaToolType.CACHE) {
                    if(BedUserImpl.this.hasTool(toolType)) {
                        if (toolType == PikaToolType.SHEAR) {
                            BedUserImpl.this.getInventory().addItem(
                                    BedUserImpl.this.getTools().get(PikaToolType.SHEAR).getItemStack()
                            );
                        } else {
                            int toolToGive = downgradeTools ?
                                    toolType.getPreviousToolFor(BedUserImpl.this.getTools().get(toolType)) : BedUserImpl.this.getItemIdForCurrent(toolType);
                            if (toolToGive > -1) {
                                Shop shop = Shop.getFromId(toolType.getShopId());
                                if (shop != null) {
                                    ShopItem item = shop.getItemById(toolToGive);
                                    if (item != null) {
                                        BedUserImpl.this.getTools().put(toolType, item);
                                        BedUserImpl.this.getInventory().addItem(item.getItemStack());
                                    }
                                }
                            }
                        }
                    }
                }

                // The Guardian Angel level value is taken as seconds, so a value of 5 gives 5000
                // ms of protection; without the talent it is 3000 ms.
                BedUserImpl.this.setSpawnProtection(BedUserImpl.this.hasTalent(BedWarsTalents.GUARDIAN_ANGEL) ?
                        (long) BedUserImpl.this.getTalentLevel(BedWarsTalents.GUARDIAN_ANGEL).getValue() * 1000
                        : 3000); // 3 seconds default
                // Helmet and chestplate are rebuilt on every respawn as leather dyed in the team
                // colour.
                BedUserImpl.this.setHelmet(new ItemBuilder(Material.LEATHER_HELMET)
                        .setName(BedUserImpl.this.getTeam().getColor() + "Team " + BedUserImpl.this.getTeam().getName() + " Helmet")
                        .setLeatherArmorColor(team.getTeamColor().getColor())
                        .toItemStack());
                BedUserImpl.this.getInventory().setChestplate(
                        new ItemBuilder(Material.LEATHER_CHESTPLATE)
                                .setName(BedUserImpl.this.getTeam().getColor() + "Team " + BedUserImpl.this.getTeam().getName() + " Chestplate")
                                .setLeatherArmorColor(team.getTeamColor().getColor())
                                .toItemStack()
                );

                // Stored leggings and boots are reused only when both are set; if either is
                // missing, both are replaced by named iron pieces.
                if(BedUserImpl.this.getGameBoots() != null && BedUserImpl.this.getGameLeggings() != null) {
                    BedUserImpl.this.setLeggings(BedUserImpl.this.getGameLeggings());
                    BedUserImpl.this.setBoots(BedUserImpl.this.getGameBoots());
                } else {
                    BedUserImpl.this.setLeggings(new ItemBuilder(Material.IRON_LEGGINGS)
                            .setName(BedUserImpl.this.getTeam().getColor() + "Team " + BedUserImpl.this.getTeam().getName() + " Leggings")
                            .toItemStack());
                    BedUserImpl.this.setBoots(new ItemBuilder(Material.IRON_BOOTS)
                            .setName(BedUserImpl.this.getTeam().getColor() + "Team " + BedUserImpl.this.getTeam().getName() + " Boots")
                            .toItemStack());
                }

                // Only upgrades with a level above zero are reapplied, each receiving its level.
                for(Map.Entry<UpgradeType, Integer> entry : BedUserImpl.this.getTeam().getUpgrades().entrySet()) {
                    if(entry.getValue() > 0) {
                        entry.getKey().getUpgrade().onRespawn(BedUserImpl.this, BedUserImpl.this.getTeam(), entry.getValue());
                    }
                }

                // The task cancels itself after one full respawn, then private game effects are
                // applied.
                this.cancel();
                applyPrivategameEffects();
            }
        }.runTaskTimer(2L, 2L);
    }

    /**
     * Copies team, armor tier, leggings, boots and the tool map from the rejoin data, and resets
     * the last-moved time to now. Each owned tool is then given at its current id, without the
     * downgrade done on respawn; a tool whose item is not found in its shop is skipped.
     */
    @Override
    public void copyFromRejoin(RejoinInfo info) {
        setTeam(info.getUser().getTeam());
        setLastMoved(System.currentTimeMillis());
        setArmorTier(info.getUser().getArmorTier());
        setGameLeggings(info.getUser().getGameLeggings());
        setGameBoots(info.getUser().getGameBoots());
        setTools(info.getTools());

        for(PikaToolType toolType : PikaToolType.CACHE) {
            if(hasTool(toolType)) {
                if(toolType == PikaToolType.SHEAR) {
                    getInventory().addItem(getTools().get(PikaToolType.SHEAR).getItemStack());
                } else {
                    int currentTool = getItemIdForCurrent(toolType);
                    if(currentTool > -1) {
                        ShopItem item = Shop.getFromId(toolType.getShopId()).getItemById(currentTool);
                        if(item == null) continue;
                        getInventory().addItem(item.getItemStack());
                    }
                }
            }
        }
    }

    @Override
    public String getStatisticKillMessage() {
        // Shows the formatted total kill count.
        return Utils.format(getTotalKills());
    }

    private String serializeQuickBuy() {
        // Writes the whole quick-buy field through GSON, using the slot-map type and its adapter.
        return GSON.toJson(quickBuy, ITEMS_TYPE);
    }

    @Override 
	public BedWarsTeam getTeam() {
        return this.team;
    }

    public ItemStack[] getArmour() {
        return this.armour;
    }

    @Override 
	public Map<String, Map<Integer, QuickBuyItemPair>> getQuickBuy() {
        return this.quickBuy;
    }

    @Override 
	public RejoinServerInfo getRejoinServerInfo() {
        return this.rejoinServerInfo;
    }

    @Override
    public ArmorTier getArmorTier() {
        return this.armorTier;
    }

    @Override
    public ItemStack getGameLeggings() {
        return this.gameLeggings;
    }

    @Override
    public ItemStack getGameBoots() {
        return this.gameBoots;
    }

    @Override
    public Map<PikaToolType, ShopItem> getTools() {
        return this.tools;
    }

    public void setArmour(ItemStack[] armour) {
        this.armour = armour;
    }

    @Override 
	public void setQuickBuy(Map<String,Map<Integer,QuickBuyItemPair>> quickBuy) {
        this.quickBuy = quickBuy;
    }

    @Override 
	public void setRejoinServerInfo(RejoinServerInfo rejoinServerInfo) {
        this.rejoinServerInfo = rejoinServerInfo;
    }

    @Override
    public void setArmorTier(final ArmorTier armorTier) {
        this.armorTier = armorTier;
    }

    /**
     * Keeps the given map itself, so later puts, such as respawn's downgrade, also change the
     * caller's map.
     */
    @Override
    public void setTools(final Map<PikaToolType, ShopItem> tools) {
        this.tools = tools;
    }
}
