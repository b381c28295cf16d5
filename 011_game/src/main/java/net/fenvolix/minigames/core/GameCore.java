/*
 * Sets up a game server when the plug-in is enabled. It fills MinigameCore and API with the shared
 * services, registers the common listeners and the two core commands, then calls the subclass
 * hooks getGameSettings, onServerEnable and loadEngine in that order. Last, it marks the server as
 * a lobby-ready, idle server to Panda and Agones. Between games, the Cleanable methods count
 * played games and record clean and startup times, and increaseGamesPlayed asks ServerLoad whether
 * another game may follow.
 */
package net.fenvolix.minigames.core;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.api.panda.PandaAPI;
import net.fenvolix.minigames.api.panda.PandaServerInfo;
import net.fenvolix.minigames.api.panda.ServerStatus;
import net.fenvolix.minigames.api.user.UserRegister;
import net.fenvolix.minigames.core.commands.PrivateGameCommand;
import net.fenvolix.minigames.core.commands.RateMapCommand;
import net.fenvolix.minigames.core.commands.core.Command;
import net.fenvolix.minigames.core.commands.core.CommandHandler;
import net.fenvolix.minigames.core.contracts.ContractHandler;
import net.fenvolix.minigames.core.game.CommonGameListener;
import net.fenvolix.minigames.core.game.GameSetting;
import net.fenvolix.minigames.core.game.boosters.api.BoosterAPI;
import net.fenvolix.minigames.core.game.common.PlayerTracker;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.items.talent.skywars.FenvolixAbilitiesListener;
import net.fenvolix.minigames.core.items.talent.skywars.FenvolixSkyWarsTalents;
import net.fenvolix.minigames.core.items.talent.skywars.PikaAbilitiesListener;
import net.fenvolix.minigames.core.items.talent.skywars.PikaSkyWarsTalents;
import net.fenvolix.minigames.core.listeners.ServerReboot;
import net.fenvolix.minigames.core.missions.MissionHandler;
import net.fenvolix.minigames.core.panda.agones.AgonesHandler;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.queue.QueueService;
import net.fenvolix.minigames.core.stats.StatsListener;
import net.fenvolix.minigames.core.tab.PolarPlaceholders;
import net.fenvolix.minigames.core.tab.TabList;
import net.fenvolix.minigames.core.users.PlayerJoinQuit;
import net.fenvolix.minigames.core.utils.config.Config;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in base of every game: sets the minigame core going (services, common listeners, the join
 * and quit of users), then lets the game set itself up (onServerEnable, loadEngine, getGameSettings),
 * and refreshes it between games (Cleanable).
 */
public abstract class GameCore extends JavaPlugin implements Cleanable {

	private boolean mapTest;
	/**
	 * Counted by increaseGamesPlayed since enable; nothing in this class resets it.
	 */
	private int gamesPlayed;
	private long lastCleanTime;
	private long lastStartupTime;

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void onEnable() {
		// Writes the plug-in's default config.yml if none exists, so the getConfig reads below for
		// the server-load limits and server-name find their defaults.
		saveDefaultConfig();

		MinigameCore.setPlugin(this);
		MinigameCore.setInstance(this);
		MinigameCore.setServerType(getServerType());
		MinigameCore.setConfig(new Config(this, "config"));
		// Missing keys fall back to 10 games and 12 hours; increaseGamesPlayed is where these
		// limits end a server's run.
		MinigameCore.setServerLoad(new ServerLoad(getConfig().getInt("server-load.max-games", 10),
				getConfig().getInt("server-load.max-hours", 12)));
		MinigameCore.setGameCleaner(this);
		MinigameCore.setCommandHandler(new CommandHandler(this));
		MinigameCore.setBoosterAPI(new BoosterAPI());
		MinigameCore.setMissionHandler(new MissionHandler());
		MinigameCore.setContractHandler(new ContractHandler());
		MinigameCore.setQueueService(new QueueService());
		MinigameCore.setRedis(new PolarPlaceholders());
		MinigameCore.setTabList(new TabList());
		MinigameCore.setReboot(new ServerReboot());
		MinigameCore.setAgonesHandler(new AgonesHandler());
		// A cosmetics manager already held by MinigameCore is kept; the subclass is only asked
		// when none is set.
		if (MinigameCore.getIngameCosmeticsManager() == null) {
			MinigameCore.setIngameCosmeticsManager(getIngameCosmeticManager());
		}

		API.setJavaPlugin(this);
		API.setCoreAPI(new MinigameCore());
		// The server name defaults to the plug-in name plus the port, e.g. a plug-in named BedWars
		// on port 25565 reports BedWars-25565.
		API.setPandaAPI(new PandaAPI(this, new PandaServerInfo(getConfig().getString("server-name", getName() + "-" + Bukkit.getPort()),
				getServerType().getName(), null)));

		registerListener(new CommonGameListener(), new PolarMinigame(), new PlayerTracker(), new StatsListener());
		// Join and quit handling is only wired when the subclass also implements UserRegister;
		// otherwise no PlayerJoinQuit listener exists.
		if (this instanceof UserRegister) {
			registerListener(new PlayerJoinQuit(API.getUserHandler(), (UserRegister) this));
		}

		// Order matters: getGameSettings turns the GameSetting toggles on first, so the
		// USING_TALENTS check below sees them, and loadEngine comes after onServerEnable, whose
		// own comment has it set up the engine.
		getGameSettings();
		onServerEnable();
		loadEngine();
		registerCommand(new RateMapCommand());
		registerCommand(new PrivateGameCommand());

		// Talents are registered only for SkyWars with USING_TALENTS on; the PIKA server type gets
		// its own talent set and listener, and any other type gets the Fenvolix one.
		if (GameSetting.USING_TALENTS.isEnabled()) {
			if (getGameType() == GameType.SKYWARS) {
				if (getServerType() == ServerType.PIKA) {
					PikaSkyWarsTalents.registerAll();
					registerListener(new PikaAbilitiesListener());
				} else {
					FenvolixSkyWarsTalents.registerAll();
					registerListener(new FenvolixAbilitiesListener());
				}
			}
		}

		// Either the engine or its map name may be null here, e.g. when onServerEnable created no
		// engine; then no map name is pushed to Panda.
		if (MinigameCore.getGameEngine() != null && MinigameCore.getGameEngine().getMapName() != null) {
			API.getPandaAPI().getMe().setMapName(MinigameCore.getGameEngine().getMapName());
		}
		// These steps run only after every service, listener and command is in place: the game
		// enters the lobby, the startup time is stamped, Panda sees the server as idle, and Agones
		// is told it is ready, with health pings running.
		GameState.setState(GameState.IN_LOBBY);
		lastStartupTime = System.currentTimeMillis();
		API.getPandaAPI().update(ServerStatus.IDLE);
		MinigameCore.getAgonesHandler().ready();
		MinigameCore.getAgonesHandler().startHealthPings();
	}

	/** The game sets itself up: engine, teams, countdown, its listeners. */
	public void onServerEnable() {
	}

	/** The game's parts of the engine: fight handler, finisher, rewards... */
	public abstract void loadEngine();

	/** The game's GameSetting toggles. */
	public abstract void getGameSettings();

	/** A new reading of the game's map config. */
	public abstract SynerenConfig getGameConfig();

	public abstract ServerType getServerType();

	public abstract IngameCosmeticsManager getIngameCosmeticManager();

	public abstract GameType getGameType();

	/** A prefix of the plug-in's own; null: the engine's game prefix. */
	public String getPrefix() {
		return null;
	}

	public void registerCommand(Command command) {
		MinigameCore.getCommandHandler().register(command);
	}

	public void registerListener(Listener... listeners) {
		for (Listener listener : listeners) {
			Bukkit.getPluginManager().registerEvents(listener, this);
		}
	}

	public boolean isMapTest() {
		return mapTest;
	}

	public void setMapTest(boolean mapTest) {
		this.mapTest = mapTest;
	}

	@Override
	public boolean increaseGamesPlayed() {
		// Counts the game before checking. With max-games 10, the ninth call passes because 9 <
		// 10, but the tenth fails because 10 < 10 is false, so it returns false. A null ServerLoad
		// never limits, and the hour limit in ServerLoad can end the run sooner.
		gamesPlayed++;
		ServerLoad load = MinigameCore.getServerLoad();
		return load == null || load.canPlayAnother(gamesPlayed);
	}

	@Override
	public int getGamesPlayed() {
		return gamesPlayed;
	}

	@Override
	public void setLastCleanTime(long time) {
		this.lastCleanTime = time;
	}

	public long getLastCleanTime() {
		return lastCleanTime;
	}

	@Override
	public void setLastStartupTime(long time) {
		this.lastStartupTime = time;
	}

	public long getLastStartupTime() {
		return lastStartupTime;
	}
}
