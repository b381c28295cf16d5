/*
 * Boots and resets the SkyWars game server on top of the shared minigame core. On enable it
 * registers the chest refill private-game settings and the configured cages and kits. It builds
 * the game engine around the configured map and installs the team and game managers into
 * MinigameCore. Last it creates and initialises a 60-second release countdown that uses the team
 * manager's minimum player count. The core then calls loadEngine, registerUser, onCleanup and
 * onStartup: cleanup disables the mode and clears chests and votes, while startup puts a fresh
 * NormalMode in place and restarts the countdown.
 */
package net.renmenex.minigames.skywars;

import java.util.UUID;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.api.user.UserRegister;
import net.fenvolix.minigames.core.GameCore;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.countdowns.GameCountdown;
import net.fenvolix.minigames.core.game.countdowns.announce.CountdownType;
import net.fenvolix.minigames.core.items.box.skywars.SkyWarsBoxes;
import net.fenvolix.minigames.core.items.kit.skywars.SkyWarsKits;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;
import net.renmenex.minigames.skywars.commands.CmdSkyWars;
import net.renmenex.minigames.skywars.core.SkyWarsFinish;
import net.renmenex.minigames.skywars.core.SkyWarsGameManager;
import net.renmenex.minigames.skywars.core.config.SkyWarsConfig;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.core.users.SkyUserImpl;
import net.renmenex.minigames.skywars.countdown.GameStartCountdown;
import net.renmenex.minigames.skywars.game.items.GameItems;
import net.renmenex.minigames.skywars.listener.GameUserListener;
import net.renmenex.minigames.skywars.listener.PlayerFightListener;
import net.renmenex.minigames.skywars.listener.PlayerPreGameListener;
import net.renmenex.minigames.skywars.mode.SkyWarsMode;
import net.renmenex.minigames.skywars.mode.SkyWarsVoteType;
import net.renmenex.minigames.skywars.mode.VoteSelector;
import net.renmenex.minigames.skywars.mode.type.NormalMode;
import net.renmenex.minigames.skywars.team.SkyWarsTeamManager;
import net.syneren.minigames.skywars.common.settings.ChestRefillSetting;
import net.syneren.minigames.skywars.common.settings.ChestRefillTimeSetting;

import org.bukkit.Bukkit;
import org.bukkit.World;

public class SkyWarsPlugin extends GameCore implements UserRegister<SkyUser> {

    /**
     * Set in onServerEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static SkyWarsPlugin instance;

    private SkyWarsGameManager gameManager;
    private SkyWarsTeamManager teamManager;
    /**
     * The lobby countdown that starts the game; it is created once at enable, and each onStartup
     * resets it to 60 seconds.
     */
    private GameCountdown releaseCountdown;
    /**
     * The running mode, replaced by a new NormalMode at enable and at each startup, and disabled
     * on cleanup.
     */
    private SkyWarsMode mode;

    public SkyWarsPlugin() {
        // Fixed in the constructor, before the core calls onServerEnable; getServerType below
        // answers from the config instead.
        MinigameCore.setServerType(ServerType.PIKA);
    }

    @Override
    public void onServerEnable() {
        instance = this;
        // Both chest refill settings join the settings the private game API offers.
        API.getPrivateGameAPI().registerSetting(new ChestRefillSetting(), new ChestRefillTimeSetting());
        // the cages and kits a user's boxes and kits columns name
        SkyWarsBoxes.registerAll(getConfig().getConfigurationSection("boxes"));
        SkyWarsKits.registerAll(getConfig().getConfigurationSection("kits"));

        SynerenConfig config = getGameConfig();
        // The engine gets the game name, the chat prefix and the map name from the game config. It
        // is set into MinigameCore before loadMap, because loadMap reaches it through
        // MinigameCore.getGameEngine.
        GameEngine gameEngine = new GameEngine("SkyWars", "&6&lSkyWars &8►&7 ", config.getString("mapName"));
        MinigameCore.setGameEngine(gameEngine);
        loadMap(config.getString("mapName"));

        this.teamManager = new SkyWarsTeamManager();
        MinigameCore.setTeamManager(teamManager);
        this.gameManager = new SkyWarsGameManager();
        MinigameCore.setGameManager(gameManager);
        // Both managers are already installed in MinigameCore when init reads the team setup from
        // the config.
        teamManager.init(config);

        registerCommand(new CmdSkyWars(this));
        this.mode = new NormalMode();

        // The team and game managers are listeners themselves; the game manager's quit handler is
        // what fires SkyUserLeaveEvent.
        registerListener(new GameUserListener(), new PlayerPreGameListener(), teamManager, gameManager, new GameItems.ItemListener());

        // The countdown is built after teamManager.init, so getMinPlayers is read once the teams
        // have been set up.
        setReleaseCountdown(new GameStartCountdown(60, teamManager.getMinPlayers(), CountdownType.STARTING));
        getReleaseCountdown().init();
    }

    /** The map's world (named by mapName; a map server without it plays in its main world) and its border. */
    private void loadMap(String mapName) {
        // A null mapName skips the lookup, and an unknown name also yields null; either way the
        // first loaded world is used instead.
        World world = mapName == null ? null : Bukkit.getWorld(mapName);
        // With no world loaded at all, world stays null and is passed to loadWorld as null.
        if (world == null && !Bukkit.getWorlds().isEmpty()) {
            world = Bukkit.getWorlds().get(0);
        }
        MinigameCore.getGameEngine().loadWorld(world);
        MinigameCore.getGameEngine().useBorderManager();
    }

    @Override
    public void loadEngine() {
        // loadEngine installs the fight handler (the one GameEndCheck calls tryToEnd on), the
        // SkyWars finisher and pre-game chat.
        MinigameCore.getGameEngine().setFightHandler(new PlayerFightListener());
        MinigameCore.getGameEngine().setGameFinisher(new SkyWarsFinish());
        MinigameCore.getGameEngine().registerPreGameChat(true, true, true);
    }

    @Override
    public void getGameSettings() {
        // SkyWars plays with the core's defaults (talents, hunger, armour, crafting)
    }

    @Override
    public SkyUser registerUser(String name, UUID uuid) {
        return new SkyUserImpl(name, uuid);
    }

    @Override
    public void onCleanup() {
        // The mode is disabled first; then the manager resets chests, stands and the chest state,
        // and the votes are cleared last.
        if (mode != null) {
            mode.onModeDisable();
        }
        gameManager.cleanup();
        // Both the selector's current vote and the votes stored per vote type are emptied, so the
        // next round's voting starts from nothing.
        VoteSelector.getCurrentVote().clear();
        SkyWarsVoteType.clearVotes();
    }

    @Override
    public void onStartup() {
        // Each round gets a fresh NormalMode, and the countdown is set back to 60 seconds before
        // it starts again.
        this.mode = new NormalMode();
        this.releaseCountdown.setTimer(60);
        this.releaseCountdown.start();
    }

    @Override
    public SynerenConfig getGameConfig() {
        // A new SkyWarsConfig is built on every call; onServerEnable calls it once and keeps the
        // result.
        return new SkyWarsConfig();
    }

    /**
     * The configured value is upper-cased before valueOf, so lower case works; a value naming no
     * ServerType makes valueOf throw IllegalArgumentException.
     */
    @Override
    public ServerType getServerType() {
        // the network of this game server (server-type: PIKA or FENVOLIX) chooses its talents and abilities
        return ServerType.valueOf(getConfig().getString("server-type", "PIKA").toUpperCase());
    }

    @Override
    public IngameCosmeticsManager getIngameCosmeticManager() {
        // A new cosmetics manager is returned on every call.
        return new IngameCosmeticsManager();
    }

    @Override
    public GameType getGameType() {
        return GameType.SKYWARS;
    }

    public SkyWarsGameManager getGameManager() {
        return gameManager;
    }

    public SkyWarsTeamManager getTeamManager() {
        return teamManager;
    }

    public GameCountdown getReleaseCountdown() {
        return releaseCountdown;
    }

    public void setReleaseCountdown(GameCountdown releaseCountdown) {
        this.releaseCountdown = releaseCountdown;
    }

    public SkyWarsMode getMode() {
        return mode;
    }

    public void setMode(SkyWarsMode mode) {
        this.mode = mode;
    }

    public static SkyWarsPlugin getInstance() {
        return instance;
    }
}
