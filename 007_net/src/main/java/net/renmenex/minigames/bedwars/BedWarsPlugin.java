/*
 * Starts a BedWars game server by wiring the shared MinigameCore with the engine, team and game
 * managers, mode, shop, upgrades, generators, listeners and start countdown. The constructor sets
 * the server type and cosmetics before enabling begins. In map-test mode, enabling skips the map
 * load, team init, location loading, gameplay listeners and countdown start; it registers a
 * map-loading command and installs a fake private game instead, and cleanup shuts the server down.
 * Otherwise onStartup restarts the countdown and reloads generators and shop for each round, and
 * onCleanup tears the managers down.
 */
package net.renmenex.minigames.bedwars;

import java.util.UUID;

import net.syneren.minigames.bedwars.common.CommonBedWarsPlugin;
import net.syneren.minigames.bedwars.core.BedWarsCore;
import net.syneren.minigames.bedwars.core.listeners.ChestItemListener;
import net.syneren.minigames.bedwars.core.listeners.CommonBlockListener;
import net.syneren.minigames.bedwars.core.listeners.CommonFightListener;
import net.syneren.minigames.bedwars.core.listeners.CommonMobListener;
import net.syneren.minigames.pikacosmetics.PikaIngameCosmetics;
import net.fenvolix.minigames.api.user.UserRegister;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.FakePrivateGame;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.GameSetting;
import net.fenvolix.minigames.core.game.afk.AfkHandler;
import net.fenvolix.minigames.core.game.common.PlayerTracker;
import net.fenvolix.minigames.core.game.countdowns.GameCountdown;
import net.fenvolix.minigames.core.game.countdowns.announce.CountdownType;
import net.fenvolix.minigames.core.game.reward.GameReward;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.items.talent.bedwars.BedWarsTalents;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.utils.EntityManager;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;
import net.fenvolix.minigames.ingamecosmetics.utils.CustomEnderDragon;
import net.fenvolix.minigames.ingamecosmetics.utils.CustomWither;
import net.fenvolix.minigames.util.LazyLocation;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.logging.Logger;
import net.minecraft.server.v1_8_R3.Entity;
import net.renmenex.minigames.bedwars.commands.CmdBedWars;
import net.renmenex.minigames.bedwars.commands.CmdLoadMap;
import net.renmenex.minigames.bedwars.core.BedWarsFinish;
import net.renmenex.minigames.bedwars.core.BedWarsGameManager;
import net.renmenex.minigames.bedwars.core.config.BedWarsConfig;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.core.users.BedUserImpl;
import net.renmenex.minigames.bedwars.countdown.GameStartCountdown;
import net.renmenex.minigames.bedwars.generator.GeneratorManager;
import net.renmenex.minigames.bedwars.handler.GameSelector;
import net.renmenex.minigames.bedwars.handler.rejoin.RejoinHandler;
import net.renmenex.minigames.bedwars.listener.GameBedWarsRecap;
import net.renmenex.minigames.bedwars.listener.GameUserListener;
import net.renmenex.minigames.bedwars.listener.PlayerBlockListener;
import net.renmenex.minigames.bedwars.listener.PlayerFightListener;
import net.renmenex.minigames.bedwars.listener.PlayerItemListener;
import net.renmenex.minigames.bedwars.mode.BedWarsMode;
import net.renmenex.minigames.bedwars.mode.ModeType;
import net.renmenex.minigames.bedwars.mode.type.NormalMode;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.renmenex.minigames.bedwars.shop.ShopManager;
import net.renmenex.minigames.bedwars.team.BedWarsPartyListener;
import net.renmenex.minigames.bedwars.team.BedWarsTeamManager;
import net.renmenex.minigames.bedwars.upgrades.UpgradeManager;
import net.renmenex.minigames.bedwars.upgrades.listener.UpgradeListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class BedWarsPlugin extends CommonBedWarsPlugin implements UserRegister<BedUser> {

    /**
     * Assigned in onServerEnable and null before that.
     */
    private static BedWarsPlugin instance;
    public Location spawnLocation;
    private ShopManager shopManager;
    private GameCountdown releaseCountdown;
    private BedWarsTeamManager bedWarsTeamManager;
    private UpgradeManager upgradeManager;
    private GeneratorManager generatorManager;
    /**
     * Assigned only inside loadGameListeners, so this stays null in map-test or maintenance mode;
     * onCleanup checks for that.
     */
    private RejoinHandler rejoinManager;
    /**
     * Like rejoinManager, this is set only when loadGameListeners registers the gameplay
     * listeners.
     */
    private PlayerBlockListener blockManager;
    private BedWarsMode mode;

    /**
     * Cleared on every non-test startup; while it is set, each startup advances waitEventCounter.
     */
    private boolean event = false;
    private int waitEventCounter = 0;

    /**
     * Optional lobby corners, left null when the matching config keys are absent.
     */
    private LazyLocation box1, box2;

    /**
     * Sets the server type to PIKA before any enable code runs, so MenuUtil, if first loaded after
     * this, picks glass panes for its confirm buttons.
     */
    public BedWarsPlugin() {
        MinigameCore.setServerType(ServerType.PIKA);
        MinigameCore.setIngameCosmeticsManager(new PikaIngameCosmetics());
    }

    @Override
    public void onServerEnable() {
        super.onServerEnable();
        // Set only after the parent enable returns, so code run from super.onServerEnable still
        // sees getInstance() return null.
        instance = this;
        // getGameConfig builds a new BedWarsConfig on every call, so the map name is read from a
        // fresh object.
        GameEngine gameEngine = new GameEngine("BedWars", "&e&lBed&c&lWars &8►&7 ", getGameConfig().getString("mapName"));
        System.out.println("Loading BedWars. Are we in test mode? " + getConfig().getBoolean("map-test"));
        setMapTest(getConfig().getBoolean("map-test", false));
        MinigameCore.setGameEngine(gameEngine); // before loadMap(), which uses it
        // In test mode the world is not loaded here; CmdLoadMap is registered to load it on
        // demand.
        if (!isMapTest()) {
            loadMap();
        } else registerCommand(new CmdLoadMap());
        // The core team manager is set before the game manager and before init, and it is also
        // kept in a field so onCleanup can reach it.
        BedWarsTeamManager bedWarsTeamManager = new BedWarsTeamManager();
        MinigameCore.setTeamManager(bedWarsTeamManager);
        MinigameCore.setGameManager(new BedWarsGameManager());
        this.bedWarsTeamManager = bedWarsTeamManager;
        // Team data is read from the game config only when a real map is loaded; test mode gets a
        // fake private game instead.
        if (!isMapTest()) {
            MinigameCore.getTeamManager().init(getGameConfig());
        }else makeFakePrivateGame();
        new GameSelector();
        MinigameCore.getInstance().registerCommand(new CmdBedWars());
        // Uses a 60 timer and the team manager's minimum player count, which is why it follows the
        // team manager setup.
        setReleaseCountdown(new GameStartCountdown(60, MinigameCore.getTeamManager().getMinPlayers(), CountdownType.STARTING));
        this.mode = ModeType.byName(getConfig().getString("mode", "normal")).getMode(); // mended: NormalMode was hard-coded, ModeType chose nothing
        mode.onModeEnable(); // before BedWarsCore.init(), which keys the currencies by their material
        BedWarsCore.init();
        // Registers the custom entity classes under ids 64 and 63; the cast through the raw Class
        // type lets CustomWither pass where Class<? extends Entity> is expected.
        EntityManager.registerEntity("Wither", 64, (Class<? extends Entity>) (Class) CustomWither.class);
        EntityManager.registerEntity("EnderDragon", 63, CustomEnderDragon.class);
        BedWarsTalents.registerAll();
        registerListener(new GameUserListener());
        this.shopManager = new ShopManager();
        this.upgradeManager = new UpgradeManager();
        new UpgradeListener();
        // The generator manager is given this plugin itself.
        this.generatorManager = new GeneratorManager(this);
        // loadLocations calls into shopManager and generatorManager, so it must come after both
        // are built.
        if (!isMapTest()) {
            loadLocations();
        }
        // With a maintenance key or in test mode, no gameplay listeners are registered, and
        // blockManager and rejoinManager stay null.
        if (!MinigameCore.getConfig().contains("maintenance") && !isMapTest()) {
            loadGameListeners();
        }
        // Replaces the countdown built above; this instance is the one init() starts here and
        // onStartup restarts.
        setReleaseCountdown(new GameStartCountdown(60, MinigameCore.getTeamManager().getMinPlayers(), CountdownType.STARTING));
        if(!isMapTest()) {
            getReleaseCountdown().init();
        }
        // The nearest-player action bar shows the target's team colour, short team name, display
        // name and formatted distance; targets that are not a BedUser, or have no team, get no
        // message from this hook.
        PlayerTracker.setCustomTrack((user, target, distance) -> {
            if (target instanceof BedUser) {
                if (((BedUser) target).getTeam() != null) {
                    user.sendActionbar(Utils.color(String.format(PlayerTracker.NEARTEST_MESSAGE, ((BedUser) target).getTeam().getTeamColor().getChatColor() + "&l" + ((BedUser) target).getTeam().getTeamColor().getShortName() + ((BedUser) target).getTeam().getTeamColor().getChatColor() + " " + target.getDisplayName(), Utils.formatDouble(distance))));
                }
            }
        });
        new AfkHandler().startAfkCheck();
    }

    private void makeFakePrivateGame() {
        PolarMinigame.setPrivateGame(new FakePrivateGame());
    }

    /**
     * Loads the shop, then the mode's generator handler, then the generators, then the spawn and
     * lobby points from the core config.
     */
    public void loadLocations() {
        this.shopManager.load();
        mode.getGeneratorHandler().onLoad();
        generatorManager.loadGenerators();
        // Any NullPointerException while reading mainSpawn is logged, and spawnLocation keeps its
        // previous value, which is null on first load.
        try {
            spawnLocation = LocationSerializer.deserialize(MinigameCore.getConfig().getString("mainSpawn"));
        } catch(NullPointerException exc) {
            Logger.log("Error while loading spawn location");
        }
        // The contains check leaves box1 null instead of passing a missing string to
        // lazyDeserialize.
        if (MinigameCore.getConfig().contains("lobby.box1")) {
            box1 = LocationSerializer.lazyDeserialize(MinigameCore.getConfig().getString("lobby.box1"));
        }
        if (MinigameCore.getConfig().contains("lobby.box2")) {
            box2 = LocationSerializer.lazyDeserialize(MinigameCore.getConfig().getString("lobby.box2"));
        }
    }

    public void loadGameListeners() {
        if (!MinigameCore.getConfig().contains("maintenance")) {
            // blockManager and rejoinManager are assigned inside the argument list, so they are
            // captured in the same call that registers them.
            MinigameCore.getInstance().registerListener(this.blockManager = new PlayerBlockListener(), new PlayerItemListener(), new ChestItemListener(), new CommonBlockListener(), new CommonMobListener(), new CommonFightListener(), rejoinManager = new RejoinHandler(), new BedWarsPartyListener());
            // The mode's generator handler is registered as a listener too.
            MinigameCore.getInstance().registerListener(getInstance().getMode().getGeneratorHandler());
        }
        getInstance().getRejoinManager().startRejoinChecks();
    }

    @Override
    public BedUser registerUser(String name, UUID uuid) {
        // Each registered player gets a new BedUserImpl.
        return new BedUserImpl(name, uuid);
    }

    @Override
    public void onCleanup() {
        // In map-test mode a finished game stops the whole server instead of resetting for another
        // round.
        if(isMapTest()) {
            Bukkit.getServer().shutdown();
            return;
        }
        MinigameCore.getGameManager().cleanup();
        generatorManager.cleanup();
        shopManager.cleanup();
        bedWarsTeamManager.cleanup();
        // These two exist only after loadGameListeners has run, hence the null checks.
        if (blockManager != null) {
            blockManager.cleanup();
        }
        if (rejoinManager != null) {
            // Clears the saved rejoins so entries from the finished game do not carry into the
            // next.
            rejoinManager.getRejoins().clear();
        }
    }

    @Override
    public void onStartup() {
        if (!isMapTest()) {
            // Resets the countdown to 60 before starting it, then reloads generators and shop for
            // the new round.
            this.releaseCountdown.setTimer(60);
            this.releaseCountdown.start();
            this.generatorManager.loadGenerators();
            this.shopManager.load();
            if (isEvent()) {
                // The counter wraps after four event startups: 3 with event set becomes 4 and is
                // reset to 0.
                waitEventCounter++;
                if (waitEventCounter >= 4) {
                    this.waitEventCounter = 0;
                }
            }
            setEvent(false);
        }
    }

    @Override
    public void loadEngine() {
        MinigameCore.getGameEngine().setFightHandler(new PlayerFightListener());
        MinigameCore.getGameEngine().setGameFinisher(new BedWarsFinish());
        MinigameCore.getGameEngine().registerPreGameChat(true, true, true);
        MinigameCore.getGameEngine().setPreSpectateListener(rejoinManager);
        MinigameCore.getGameEngine().startGivingPlayTimeReward(15);
        // Builds the replay command from mode and team size; a team size of 4 gives "/bedwars-4",
        // or "/op-bedwars-4" in OPMode.
        MinigameCore.getGameEngine().setPlayAgainCommand("/" + (getMode() instanceof OPMode ? "op-" : "") + "bedwars-" + MinigameCore.getTeamManager().getTeamSize());
        // Kill coins and both assist rewards are set to zero for this game.
        GameReward.COINS_PER_KILL.setReward(0);
        GameReward.EXP_PER_ASSIST.setReward(0);
        GameReward.COINS_PER_ASSIST.setReward(0);
        MinigameCore.getGameEngine().setRecapManager(new GameBedWarsRecap());
    }

    @Override
    public void getGameSettings() {
        // Game settings are fixed here in code; none of them are read from the config.
        GameSetting.USING_POLARGAME.setEnabled(true);
        GameSetting.USING_TALENTS.setEnabled(false);
        GameSetting.USING_BED_DESTROY_EFFECT.setEnabled(true);
        GameSetting.USING_FIREBALL_TRAIL.setEnabled(true);
        GameSetting.USING_WOOD_TYPE.setEnabled(true);
        GameSetting.USING_SHOPKEEPER_SKIN.setEnabled(true);
        GameSetting.USING_INSTA_TNT.enable();
        GameSetting.USING_CLANS.enable();
        GameSetting.USING_HUNGER.disable();
        GameSetting.ALLOW_CRAFTING.disable();
        GameSetting.USING_ARMOR.disable();
        GameSetting.USING_RANDOM_TICK.disable();
        GameSetting.USING_DAYLIGHT_CYCLE.disable();
    }

    @Override
    public SynerenConfig getGameConfig() {
        // Returns a new BedWarsConfig on each call rather than a cached one.
        return new BedWarsConfig();
    }

    @Override
    public ServerType getServerType() {
        return ServerType.PIKA;
    }

    @Override
    public IngameCosmeticsManager getIngameCosmeticManager() {
        // Returns a new PikaIngameCosmetics, separate from the one the constructor gives
        // MinigameCore.
        return new PikaIngameCosmetics();
    }

    public void loadMap() {
        long time = System.currentTimeMillis();
        // Expects a world named "bedwars" already known to Bukkit; the time taken to load it is
        // printed, and then the border manager is turned on.
        MinigameCore.getGameEngine().loadWorld(Bukkit.getWorld("bedwars"));
        System.out.println("Loading BedWars world took " + (System.currentTimeMillis() - time) + "ms.");
        MinigameCore.getGameEngine().useBorderManager();
    }

    public Location getSpawnLocation() {
        return spawnLocation;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    public GameCountdown getReleaseCountdown() {
        return releaseCountdown;
    }

    public BedWarsTeamManager getBedWarsTeamManager() {
        return bedWarsTeamManager;
    }

    public UpgradeManager getUpgradeManager() {
        return upgradeManager;
    }

    public GeneratorManager getGeneratorManager() {
        return generatorManager;
    }

    public RejoinHandler getRejoinManager() {
        return rejoinManager;
    }

    public PlayerBlockListener getBlockManager() {
        return blockManager;
    }

    public BedWarsMode getMode() {
        return mode;
    }

    public boolean isEvent() {
        return event;
    }

    public int getWaitEventCounter() {
        return waitEventCounter;
    }

    public LazyLocation getBox1() {
        return box1;
    }

    public LazyLocation getBox2() {
        return box2;
    }

    public void setSpawnLocation(Location spawnLocation) {
        this.spawnLocation = spawnLocation;
    }

    public void setShopManager(ShopManager shopManager) {
        this.shopManager = shopManager;
    }

    public void setReleaseCountdown(GameCountdown releaseCountdown) {
        this.releaseCountdown = releaseCountdown;
    }

    public void setBedWarsTeamManager(BedWarsTeamManager bedWarsTeamManager) {
        this.bedWarsTeamManager = bedWarsTeamManager;
    }

    public void setUpgradeManager(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }

    public void setGeneratorManager(GeneratorManager generatorManager) {
        this.generatorManager = generatorManager;
    }

    public void setRejoinManager(RejoinHandler rejoinManager) {
        this.rejoinManager = rejoinManager;
    }

    public void setBlockManager(PlayerBlockListener blockManager) {
        this.blockManager = blockManager;
    }

    public void setMode(BedWarsMode mode) {
        this.mode = mode;
    }

    public void setEvent(boolean event) {
        this.event = event;
    }

    public void setWaitEventCounter(int waitEventCounter) {
        this.waitEventCounter = waitEventCounter;
    }

    public void setBox1(LazyLocation box1) {
        this.box1 = box1;
    }

    public void setBox2(LazyLocation box2) {
        this.box2 = box2;
    }

    /**
     * Returns null until onServerEnable has run.
     */
    public static BedWarsPlugin getInstance() {
        return instance;
    }
}
