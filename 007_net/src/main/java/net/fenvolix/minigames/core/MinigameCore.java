/*
 * Holds the game server's shared services in static fields and runs the cycle between matches.
 * shutdown either stops the server or, when refreshing in place, kicks players, reports the kicks
 * to Sentry, empties the user cache, calls cleanup, unloads chunks and then calls startup to
 * reload teams, borders and the lobby state. cleanup and startup read the game engine, team
 * manager and game cleaner from the static fields, so these must be set before either runs. The
 * Sentry helpers build events tagged with game type, server info, mode and player counts.
 */
package net.fenvolix.minigames.core;

import lombok.Getter;
import lombok.Setter;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;
import net.craftigames.polar.server.PolarServer;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.data.CoreAPI;
import net.fenvolix.minigames.api.database.DatabaseHandler;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.api.panda.PandaServerInfo;
import net.fenvolix.minigames.api.panda.ServerStatus;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GlobalUser;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.commands.core.CommandHandler;
import net.fenvolix.minigames.core.contracts.ContractHandler;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.GameManager;
import net.fenvolix.minigames.core.game.boosters.api.BoosterAPI;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.game.team.TeamManager;
import net.fenvolix.minigames.core.listeners.ServerReboot;
import net.fenvolix.minigames.core.missions.MissionHandler;
import net.fenvolix.minigames.core.panda.agones.AgonesHandler;
import net.fenvolix.minigames.core.queue.QueueService;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.tab.PolarPlaceholders;
import net.fenvolix.minigames.core.tab.TabList;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.users.game.impl.GlobalUserImpl;
import net.fenvolix.minigames.core.utils.config.Config;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Implements CoreAPI by passing its instance methods through to the static state below.
 */
public class MinigameCore implements CoreAPI {

	@Getter
	@Setter
	private static AgonesHandler agonesHandler;

	@Getter
	@Setter
	private static GameCore instance;
	@Getter
	@Setter
	private static JavaPlugin plugin;
	@Getter
	@Setter
	private static ServerLoad serverLoad;
	@Getter
	@Setter
	private static Config config;
	@Getter
	@Setter
	private static GameEngine gameEngine;
	@Getter
	@Setter
	private static CommandHandler commandHandler;
	@Getter
	@Setter
	private static QueueService queueService;
	@Getter
	@Setter
	private static BoosterAPI boosterAPI;
	@Getter
	@Setter
	private static MissionHandler missionHandler;
	@Getter
	@Setter
	private static ContractHandler contractHandler;
	@Getter
	@Setter
	private static PolarPlaceholders redis;
	@Getter
	@Setter
	private static TabList tabList;
	@Getter
	@Setter
	private static TeamManager<? extends IngameUser, ? extends Team<?>> teamManager;
	@Getter
	@Setter
	private static GameManager gameManager;
	@Getter
	@Setter
	private static IngameCosmeticsManager ingameCosmeticsManager;
	/**
	 * When null, cleanup skips the games-played check and cleaner callbacks, and startup skips the
	 * whole reload block.
	 */
	@Getter
	@Setter
	private static Cleanable gameCleaner;
	@Getter
	@Setter
	private static ServerType serverType = ServerType.FENVOLIX;
	@Getter
	@Setter
	private static ServerReboot reboot;
	/**
	 * While true, shutdown stops the server instead of refreshing it in place.
	 */
	@Getter
	@Setter
	private static boolean defaultReboot = true;
	@Getter
	@Setter
	private static boolean failSave = true;
	@Getter
	@Setter
	private static long gameStart;

	/**
	 * Set by cleanup when the cleaner refuses another game; shutdown reads it after cleanup to
	 * stop before unloading worlds and calling startup.
	 */
	private static boolean cleanupShutdownRequested;

	public static String PREFIX = "&cBedWars &8\u258f &7";

	/**
	 * Checks only whether a plugin with this name is loaded.
	 */
	public static boolean isPolarEnabled() {
		return Bukkit.getPluginManager().getPlugin("PolarBukkit") != null;
	}

	public static void setupPrefix() {
	}

	public static String getErrorPrefix() {
		return getServerType().getErrorPrefix();
	}

	public static String getWarningPrefix() {
		return getServerType().getWarningPrefix();
	}

	public static String getSuccessPrefix() {
		return getServerType().getSuccessPrefix();
	}

	public static GameType[] getActiveGameTypes() {
		return serverType.getGameTypes();
	}

	public static GameType getGameType() {
		return instance.getGameType();
	}

	/**
	 * Falls back in order: the instance's own prefix, then the engine's game prefix, then an empty
	 * string, so callers never get null.
	 */
	public static String getPrefix() {
		String corePrefix = getInstance().getPrefix();
		if (corePrefix != null) {
			return corePrefix;
		}
		String enginePrefix = getGameEngine().getGamePrefix();
		if (enginePrefix != null) {
			return enginePrefix;
		}

		return "";
	}

	/**
	 * Resets per-match state between games; shutdown calls it during an in-place refresh.
	 */
	public static void cleanup() {
		final GameEngine gameEngine = getGameEngine();

		if (gameEngine.getBorderManager() != null) {
			gameEngine.getBorderManager().setWorldBorder(null);
		}

		if (gameCleaner != null) {
			// A false result means no further game is allowed; the server shutdown is requested
			// and the rest of cleanup is skipped.
			if (!gameCleaner.increaseGamesPlayed()) {
				cleanupShutdownRequested = true;
				API.getPandaAPI().shutdownServer("Too many games played or game server too long online.");
				return;
			}

			// The timestamp is recorded before onCleanup runs, so it marks when this cleanup
			// began.
			gameCleaner.setLastCleanTime(System.currentTimeMillis());
			gameCleaner.onCleanup();
			ScoreboardController.getInstance().cleanup();
		}

		getTeamManager().cleanup();
		gameEngine.setGameRecapId(null);

		if (gameEngine.getGameEventManager() != null) {
			gameEngine.getGameEventManager().cleanup();
		}

		if (MinigameCore.getGameEngine().getFightHandler() != null) {
			MinigameCore.getGameEngine().getFightHandler().cleanup();
		}

		if (MinigameCore.getGameEngine().getBorderManager() != null) {
			MinigameCore.getGameEngine().getBorderManager().cleanup();

		}

		if (MinigameCore.getGameEngine().getRecapManager() != null) {
			MinigameCore.getGameEngine().getRecapManager().cleanup();
		}

		// Parties are cleared through the Polar server instance, which therefore must be available
		// here.
		PolarServer.getInstance().getPartyManager().getParties().clear();
	}

	public static DatabaseHandler getDatabaseHandler() {
		return API.getDatabaseHandler();
	}

	/**
	 * The class arguments are never read; they only fix T and U for the unchecked cast, so a wrong
	 * pair fails later with a ClassCastException where the manager's results are used.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends IngameUser, U extends Team<T>> TeamManager<T, U> getTeamManager(Class<T> user,
			Class<U> team) {
		return (TeamManager<T, U>) teamManager;
	}

	/**
	 * The reload block runs only with a game cleaner set; the world reset after it runs in every
	 * case.
	 */
	public static void startup() {
		if (gameCleaner != null) {
			long time = System.currentTimeMillis();
			System.out.println("Server has been refreshed, relaunching all game settings.");
			// Resets the forced-start flag to false before teams are reloaded.
			GameEngine.FORCE_START = false;

			getTeamManager().reloadTeams();
			GameEngine engine = getGameEngine();
			if (engine.getBorderManager() != null) {
				engine.getBorderManager().loadBorder();
			}

			// If the lobby state change or the cleaner's startup throws, the error is sent to
			// Sentry, the server shutdown is requested and the remaining steps are skipped.
			try {
				GameState.setState(GameState.IN_LOBBY);
				gameCleaner.onStartup();
			} catch (Error | Exception e) {
				MinigameCore.quickSentryCapture(e);
				API.getPandaAPI().shutdownServer("Game cleaner failed");
				return;
			}

			System.out.println("Game cleaner has been started up as well.");
			getTeamManager().loadSpectatorSpawn();
			// Sets IN_LOBBY again after loading the spectator spawn, so the state is the lobby
			// whatever onStartup left.
			GameState.setState(GameState.IN_LOBBY);

			// Reports IDLE and then signals the refresh as done, after the BOOTING status that
			// shutdown sends before calling here.
			API.getPandaAPI().update(ServerStatus.IDLE);

			API.getPandaAPI().onServerRefreshDone();

			gameCleaner.setLastStartupTime(System.currentTimeMillis());
			System.out.println("Done! Server refresh took " + (System.currentTimeMillis() - time) + "ms");
		}


		// For every world: time set to 0, each non-player entity in loaded chunks removed, those
		// chunks unloaded, and rain and thunder turned off.
		for (World w : Bukkit.getServer().getWorlds()) {
			w.setTime(0);
			for (Chunk loadedChunk : w.getLoadedChunks()) {
				for (Entity e : loadedChunk.getEntities()) {
					if (!(e instanceof Player)) {
						e.remove();
					}
				}

				loadedChunk.unload();
			}

			w.setStorm(false);
			w.setThundering(false);
		}
	}

	/**
	 * Either stops the server or refreshes it in place for the next match.
	 */
	public static void shutdown() {
		// With Panda aware of this server (getMe non-null) the stop goes through Panda; otherwise
		// the console command "restart" is dispatched.
		if (defaultReboot || getInstance().isMapTest()) {
			if (API.getPandaAPI() != null && API.getPandaAPI().getMe() != null) {
				API.getPandaAPI().shutdownServer();
			} else {
				Utils.console("restart");
			}

			return;
		}

		if (API.getPandaAPI().isShuttingDownAfter()) {
			API.getPandaAPI().shutdownServer("isShuttingDownAfter");
			return;
		}

		// Refresh the server in place instead of restarting it
		int kickedPlayers = 0;

		// Players still connected at this point are kicked; the count feeds the Sentry report and
		// the wait below.
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!p.isOnline()) {
				continue;
			}

			p.kickPlayer("Game Shutdown");
			kickedPlayers++;
		}

		// A FATAL Sentry event with the kick count is sent only when at least one player was
		// kicked.
		if (kickedPlayers > 0) {
			SentryEvent event = new SentryEvent();
			Message message = new Message();
			message.setMessage("Players got kicked on shutdown");
			event.setLevel(SentryLevel.FATAL);
			event.setMessage(message);
			event.setExtra("kicked_players", kickedPlayers);
			MinigameCore.addContext(event);

			Sentry.captureEvent(event);
		}

		try {
			// Waits one second on the calling thread to give kicks time to take effect, then logs
			// how many players are still online.
			if (kickedPlayers > 0) {
				System.out.println("Sleep to kick " + kickedPlayers + " players!!!!!!!!!!!!!!!!!!!!!!! ");
				Thread.sleep(1000L);
				System.out.println("Players remaining: " + Bukkit.getOnlinePlayers().size());
			}

			long time = System.currentTimeMillis();
			System.out.println("Cleaning up server...");
			// The user cache is emptied before cleanup, so no cached user survives into the next
			// match.
			API.getUserHandler().emptyCache();

			cleanup();
			// Stops here when cleanup has already requested the server shutdown, so the worlds are
			// not reset and startup does not run.
			if (cleanupShutdownRequested) {
				return;
			}
			System.out.println("Cleanup done, took " + (System.currentTimeMillis() - time) + "ms");

			time = System.currentTimeMillis();
			System.out.println("Intializing world unloading...");
			final long finalTime = time;

			// Same entity removal and chunk unload as in startup, but without changing time or
			// weather.
			for (World world : Bukkit.getWorlds()) {
				for (Chunk loadedChunk : world.getLoadedChunks()) {
					for (Entity e : loadedChunk.getEntities()) {
						if (!(e instanceof Player)) {
							e.remove();
						}
					}

					loadedChunk.unload();
				}
			}

			System.out.println("World has been unloaded & restored, took " + (System.currentTimeMillis() - finalTime) + "ms");
			// Panda is told the server is booting before startup runs, which later reports IDLE.
			API.getPandaAPI().updateStartupUp();
			API.getPandaAPI().update(ServerStatus.BOOTING);

			startup();
		} catch (Error | Exception e) {
			MinigameCore.quickSentryCapture(e);
			API.getPandaAPI().shutdownServer();
		}
	}

	/**
	 * False when no team manager is set; otherwise true only for SkyWars, BedWars and The Bridge.
	 */
	public static boolean isGameServer() {
		if (getTeamManager() == null) return false;

		return getGameType() == GameType.SKYWARS || getGameType() == GameType.BEDWARS || getGameType() == GameType.THEBRIDGE;
	}

	public static boolean isMainLobby() {
		return getGameType() == GameType.MAIN_LOBBY;
	}

	public static boolean isVoting() {
		return getGameType() == GameType.VOTING;
	}

	/**
	 * Falls back to GType.LOBBY when no team manager is set, so the mode tag in addContext can
	 * still be filled.
	 */
	private static Mode getMode1() {
		if (teamManager == null) {
			return GType.LOBBY;
		}

		return teamManager.getTeamType();
	}

	/**
	 * The map name tag is added only when non-null; the server tags are skipped entirely when
	 * Panda has no info about this server.
	 */
	public static void addSentryTags(SentryEvent context) {
		context.setTag("game_type", getGameType().getName());
		PandaServerInfo me = API.getPandaAPI().getMe();
		if (me != null) {
			if (me.getMapName() != null) {
				context.setTag("map_name", me.getMapName());
			}

			context.setTag("bungee_name", me.getBungeeCordName());
			context.setTag("server_type", me.getServerType());
		}
	}

	/**
	 * Errors are swallowed so that reporting never throws; for example, with a null game cleaner
	 * the teams extra is already set when the NullPointerException is ignored.
	 */
	public static void addSentryExtras(SentryEvent context) {
		TeamManager<?, ?> teamManager = getTeamManager();
		if (teamManager != null) {
			try {
				context.setExtra("teams", String.valueOf(teamManager.getRegisteredTeams().values().size()));
				context.setExtra("games_played", getGameCleaner().getGamesPlayed());
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Prints the stack trace locally, then sends one Sentry event carrying the throwable, tags and
	 * context.
	 */
	public static void quickSentryCapture(Throwable e) {
		e.printStackTrace();

		SentryEvent event = new SentryEvent();
		event.setThrowable(e);
		addSentryTags(event);
		addContext(event);
		Sentry.captureEvent(event);
	}

	/**
	 * Does the same as quickSentryCapture.
	 */
	public static void quickCapture(Throwable e) {
		e.printStackTrace();

		SentryEvent event = new SentryEvent();
		event.setThrowable(e);
		addSentryTags(event);
		addContext(event);
		Sentry.captureEvent(event);
	}

	/**
	 * Returns the tagged event without sending it; the caller adds details and calls
	 * Sentry.captureEvent.
	 */
	public static SentryEvent getQuickEmptyCapture() {
		SentryEvent event = new SentryEvent();
		addSentryTags(event);
		addContext(event);
		return event;
	}

	/**
	 * Like the overload above, with the given text set as the event message.
	 */
	public static SentryEvent getQuickEmptyCapture(String message) {
		SentryEvent event = new SentryEvent();
		addSentryTags(event);
		addContext(event);
		Message msg = new Message();
		msg.setMessage(message);

		event.setMessage(msg);
		return event;
	}

	/**
	 * Both player counts are stored as strings: Bukkit's online list and the User list, which may
	 * differ while players are loading.
	 */
	public static void addContext(SentryEvent event) {
		event.setTag("mode", MinigameCore.getMode1().getName());
		event.setExtra("ip", Bukkit.getServer().getIp());
		event.setExtra("port", Bukkit.getServer().getPort());
		event.setExtra("online_players_bukkit", String.valueOf(Bukkit.getOnlinePlayers().size()));
		event.setExtra("online_players_users", String.valueOf(Users.getUserList(User.class).size()));
		event.setExtra("loading_players", String.valueOf(API.getUserHandler().getTotalLoadingPlayers()));

		MinigameCore.addSentryExtras(event);
	}

	/**
	 * Gives the same result as the static getGameType.
	 */
	@Override
	public GameType getGamemode() {
		return instance.getGameType();
	}

	@Override
	public Mode getMode() {
		return getMode1();
	}

	/**
	 * Builds a new GlobalUserImpl on every call.
	 */
	@Override
	public GlobalUser getGlobalUserImpl(int id, String realname) {
		return new GlobalUserImpl(id, realname);
	}


}
