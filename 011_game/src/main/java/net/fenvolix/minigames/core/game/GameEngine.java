/*
 * Holds the running game's name, prefix, map and map vote, plus the parts a game sets later: fight
 * handler, finisher, event manager, recap, pre-spectate listener and border. It broadcasts
 * coloured chat to all online players, can install a pre-game and spectator chat format, and pays
 * play-time coins each minute. Through ItemListener it also reacts to the teleporter, lobby and
 * play-again items. The fight handler and event manager deal with their old instance when
 * replaced, and every listener here registers only when MinigameCore has a plugin set.
 */
package net.fenvolix.minigames.core.game;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.api.panda.ConnectionType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.fenvolix.minigames.core.game.events.GamePlayerUseLeaveEvent;
import net.fenvolix.minigames.core.game.fight.AbstractUserFightHandler;
import net.fenvolix.minigames.core.game.state.GamePreSpectateListener;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.world.BorderManager;
import net.fenvolix.minigames.core.game.world.MapVote;
import net.fenvolix.minigames.core.recap.Recapable;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

/**
 * The running game: its name, prefix and map, the parts a game plugs in (fight handler, finisher, timed
 * events, recap, border), broadcasts, and the spectator and end-of-game items.
 */
public class GameEngine {

	/** Set by a skip of the lobby timer: the countdown runs whatever the player count. */
	public static boolean FORCE_START = false;

	/**
	 * ItemListener matches these with isSimilar, so a handed-out item must keep this material and
	 * name to work.
	 */
	public static final ItemStack TELEPORTER = new ItemBuilder(Material.COMPASS).setName("&a&lTeleporter").toItemStack();
	public static final ItemStack HUB = new ItemBuilder(Material.BED).setName("&c&lBack to Lobby").toItemStack();
	public static final ItemStack PLAY = new ItemBuilder(Material.PAPER).setName("&b&lPlay Again").toItemStack();

	private final String name;
	private final String gamePrefix;
	private final String mapName;
	private final MapVote mapVote;

	private AbstractUserFightHandler fightHandler;
	private GameFinish gameFinisher;
	private GameEventManager gameEventManager;
	private Recapable recapManager;
	private GamePreSpectateListener preSpectateListener;
	private BorderManager borderManager;
	private World world;
	private int buildHeight = -1;
	private boolean started;
	private String playAgainCommand;
	private String gameRecapId;
	private BukkitTask playTimeReward;
	private Listener preGameChat;
	/**
	 * Shared by all users of this engine, so each teleporter use by anyone advances the same
	 * rotation.
	 */
	private int teleporterIndex;

	public GameEngine(String name, String gamePrefix, String mapName) {
		this.name = name;
		this.gamePrefix = gamePrefix;
		this.mapName = mapName;
		// Each engine builds its own MapVote for its map, and each construction registers a fresh
		// ItemListener when a plugin is known.
		this.mapVote = new MapVote(mapName);
		if (MinigameCore.getPlugin() != null) {
			Bukkit.getPluginManager().registerEvents(new ItemListener(), MinigameCore.getPlugin());
		}
	}

	// broadcasts

	public void broadcast(String message) {
		broadcastPlain(gamePrefix + message);
	}

	public void broadcastPlain(String message) {
		String colored = Utils.color(message);
		for (Player player : Bukkit.getOnlinePlayers()) {
			player.sendMessage(colored);
		}
	}

	public void broadcastUserJoin(IngameUser user) {
		// Adds one to the alive count in the join message, e.g. 3 alive with a maximum of 8 prints
		// (4/8).
		broadcast(user.getDisplayName() + " &ehas joined (&b" + (getAliveGamePlayers() + 1) + "&e/&b"
				+ MinigameCore.getTeamManager().getMaxPlayers() + "&e)!");
	}

	public void broadcastUserQuit(IngameUser user) {
		broadcast(user.getDisplayName() + " &ehas quit!");
	}

	/** Users in the game who are not spectating. */
	public int getAliveGamePlayers() {
		int alive = 0;
		// Only IngameUser entries are counted, and spectators are skipped.
		for (IngameUser user : Users.getUserList(IngameUser.class)) {
			if (!user.isSpectating()) {
				alive++;
			}
		}
		return alive;
	}

	// world

	public void loadWorld(World world) {
		this.world = world;
		if (world != null) {
			// Time 0 sets the world to the start of the day on each load.
			world.setTime(0);
		}
	}

	public World getWorld() {
		return world;
	}

	/**
	 * Uses the current world field, so loadWorld must come first, or the BorderManager gets a null
	 * or earlier world.
	 */
	public void useBorderManager() {
		this.borderManager = new BorderManager(world);
	}

	public BorderManager getBorderManager() {
		return borderManager;
	}

	public MapVote getMapVote() {
		return mapVote;
	}

	// parts of the game

	/**
	 * Sets the fight handler and registers it as a listener (the old one stops listening).
	 */
	public void setFightHandler(AbstractUserFightHandler fightHandler) {
		// All of the old handler's listeners are unregistered before the swap, so two handlers
		// never get the same events; passing null clears the handler without registering anything.
		if (this.fightHandler != null) {
			HandlerList.unregisterAll(this.fightHandler);
		}
		this.fightHandler = fightHandler;
		if (fightHandler != null && MinigameCore.getPlugin() != null) {
			Bukkit.getPluginManager().registerEvents(fightHandler, MinigameCore.getPlugin());
		}
	}

	public AbstractUserFightHandler getFightHandler() {
		return fightHandler;
	}

	public GameFinish getGameFinisher() {
		return gameFinisher;
	}

	public void setGameFinisher(GameFinish gameFinisher) {
		this.gameFinisher = gameFinisher;
	}

	public GameEventManager getGameEventManager() {
		return gameEventManager;
	}

	public void setGameEventManager(GameEventManager gameEventManager) {
		// The old manager is cleaned up only when a different instance replaces it; setting the
		// same one again leaves it running.
		if (this.gameEventManager != null && this.gameEventManager != gameEventManager) {
			this.gameEventManager.cleanup();
		}
		this.gameEventManager = gameEventManager;
	}

	public Recapable getRecapManager() {
		return recapManager;
	}

	public void setRecapManager(Recapable recapManager) {
		this.recapManager = recapManager;
	}

	public GamePreSpectateListener getPreSpectateListener() {
		return preSpectateListener;
	}

	public void setPreSpectateListener(GamePreSpectateListener preSpectateListener) {
		this.preSpectateListener = preSpectateListener;
	}

	/**
	 * Chat before the game (and spectators' chat during it): the rank prefix and chat colour when asked
	 * for; spectators only reach spectators.
	 */
	public void registerPreGameChat(boolean rankPrefix, boolean chatColor, boolean spectatorChat) {
		// Registers once per engine: later calls are ignored, even with other flags.
		if (preGameChat != null || MinigameCore.getPlugin() == null) {
			return;
		}
		preGameChat = new Listener() {
			@EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
			public void onChat(AsyncPlayerChatEvent e) {
				IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
				if (user == null) {
					return;
				}
				String name = (rankPrefix ? user.getRankPrefix() : "") + (chatColor ? user.getRankColor() : "&7") + user.getDisplayName();
				if (GameState.isPreGame()) {
					// Colour codes are applied to the name part only, and %2$s is the message slot
					// of Bukkit's chat format, so the player's text is not colour-translated.
					e.setFormat(Utils.color(name + "&7: &f") + "%2$s");
				} else if (spectatorChat && user.isSpectating()) {
					e.setFormat(Utils.color("&7[SPEC] " + name + "&7: ") + "%2$s");
					// Spectator chat reaches only spectating users who are online; players who are
					// still playing keep the default format and recipients.
					e.getRecipients().clear();
					for (IngameUser other : Users.getUserList(IngameUser.class)) {
						if (other.isSpectating() && other.getPlayer() != null) {
							e.getRecipients().add(other.getPlayer());
						}
					}
				}
			}
		};
		Bukkit.getPluginManager().registerEvents(preGameChat, MinigameCore.getPlugin());
	}

	/**
	 * Every minute of the game each playing user gets the given coins.
	 */
	public void startGivingPlayTimeReward(int coins) {
		// A previous timer is cancelled so only one payout task runs.
		if (playTimeReward != null) {
			playTimeReward.cancel();
		}
		// The first payout comes after 1200 ticks and then every 1200 ticks, one minute at 20
		// ticks per second; spectators get nothing.
		playTimeReward = Schedulers.runTaskTimer(() -> {
			// Outside IN_GAME, or with coins of zero or less, a tick pays nothing, but the task
			// keeps running.
			if (!GameState.currentState(GameState.IN_GAME) || coins <= 0) {
				return;
			}
			for (IngameUser user : Users.getUserList(IngameUser.class)) {
				if (user.isSpectating()) {
					continue;
				}
				user.addCoinsGame(coins, true);
				user.msg("&6+" + coins + " coins &7(Play time)");
			}
		}, 1200L, 1200L);
	}

	// simple values

	public String getName() {
		return name;
	}

	public String getGamePrefix() {
		return gamePrefix;
	}

	public String getMapName() {
		return mapName;
	}

	public int getBuildHeight() {
		return buildHeight;
	}

	public void setBuildHeight(int buildHeight) {
		this.buildHeight = buildHeight;
	}

	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public String getPlayAgainCommand() {
		return playAgainCommand;
	}

	public void setPlayAgainCommand(String playAgainCommand) {
		this.playAgainCommand = playAgainCommand;
	}

	public String getGameRecapId() {
		return gameRecapId;
	}

	public void setGameRecapId(String gameRecapId) {
		this.gameRecapId = gameRecapId;
	}

	/**
	 * The spectator and end-of-game items: teleport to the next player still playing, back to the
	 * lobby, play again.
	 */
	public class ItemListener implements Listener {

		@EventHandler(priority = EventPriority.LOW)
		public void onUse(PlayerInteractEvent e) {
			// Only right clicks, in the air or on a block, trigger these items.
			if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) {
				return;
			}
			ItemStack item = e.getItem();
			if (item == null) {
				return;
			}
			IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
			if (user == null) {
				return;
			}
			if (item.isSimilar(HUB)) {
				e.setCancelled(true);
				// The leave event is fired before the user is sent to the lobby server.
				Bukkit.getPluginManager().callEvent(new GamePlayerUseLeaveEvent(user));
				user.sendToServer("lobby", ConnectionType.LOBBY);
			} else if (item.isSimilar(PLAY)) {
				e.setCancelled(true);
				if (playAgainCommand != null) {
					// performCommand takes the command without its slash, so a leading one is
					// stripped; with no play-again command set, the click is only cancelled.
					user.performCommand(playAgainCommand.startsWith("/") ? playAgainCommand.substring(1) : playAgainCommand);
				}
			} else if (item.isSimilar(TELEPORTER)) {
				e.setCancelled(true);
				List<IngameUser> alive = new ArrayList<>();
				for (IngameUser other : Users.getUserList(IngameUser.class)) {
					// Only users who are not spectating and have an online player are teleport
					// targets.
					if (!other.isSpectating() && other.getPlayer() != null) {
						alive.add(other);
					}
				}
				if (alive.isEmpty()) {
					user.msg("&cNobody left to watch.");
					return;
				}
				// Cycles through the alive players: with 3 alive and the index at 4, 4 % 3 = 1
				// picks the second, and the next use, 5 % 3 = 2, picks the third.
				IngameUser target = alive.get(teleporterIndex++ % alive.size());
				user.teleport(target.getLocation());
				user.msg("&7Watching &e" + target.getDisplayName());
			}
		}
	}
}
