/*
 * Holds a game's teams keyed by colour id and derives player limits from the config passed to
 * init. init(config) must run first: it stores the config, runs the subclass's init(), then reads
 * the spectator spawn. Until then the size and amount readers fall back to defaults.
 * getLowestMembers and getFirstEmpty walk the teams sorted by colour id. registerTeamChat hooks
 * one chat listener that routes in-game messages to team members, runScoreboardUpdate starts a
 * repeating task that pushes member colours onto every user's board, and cleanup stops that task
 * and cleans each team.
 */
package net.fenvolix.minigames.core.game.team;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.listener.TeamChatFormatter;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * The teams of a game, read from the game's config (teams.size, teams.amount), registered by colour.
 */
public abstract class TeamManager<T extends IngameUser, U extends Team<T>> {

	/** Team colours on the nametags, refreshed once a second while the game runs. */
	protected SynerenRunnable scoreboardUpdater;

	/**
	 * Keyed by TeamColor id; the LinkedHashMap keeps registration order, which getTeams,
	 * getTeamsAlive and getPlayers follow.
	 */
	private final Map<Integer, U> registeredTeams = new LinkedHashMap<>();
	/**
	 * Null until init(config); the readers then fall back to team size 1, the amount of registered
	 * teams and no configured spectator spawn.
	 */
	private SynerenConfig config;
	private GType teamType = GType.SOLO;
	/**
	 * Null when the config has no spectator_spawn or its value failed to parse.
	 */
	private Location spectatorSpawn;
	private TeamChatFormatter chatFormatter;
	/**
	 * Created once by registerTeamChat and kept, so later calls do not register a second listener.
	 */
	private Listener chatListener;

	/**
	 * Takes the game's config and sets the teams up.
	 */
	public void init(SynerenConfig config) {
		this.config = config;
		// Runs after the config is stored, so the subclass setup can already read it.
		init();
		loadSpectatorSpawn();
	}

	public abstract void init();

	public abstract void reloadTeams();

	/**
	 * Stops the nametag task before the teams are cleaned; the teams stay registered in the map
	 * afterwards.
	 */
	public void cleanup() {
		if (scoreboardUpdater != null) {
			scoreboardUpdater.cancelIfStarted();
			scoreboardUpdater = null;
		}
		for (U team : registeredTeams.values()) {
			team.cleanup();
		}
	}

	public SynerenConfig getConfig() {
		return config;
	}

	public int getTeamSize() {
		if (config != null && config.contains("teams.size")) {
			// Clamped to at least 1; e.g. teams.size 0 or -3 gives 1.
			return Math.max(1, config.getInt("teams.size"));
		}
		return 1;
	}

	/** Teams of the map: teams.amount, else the teams registered. */
	public int getTeamAmount() {
		if (config != null && config.contains("teams.amount")) {
			// Returned as written, without clamping.
			return config.getInt("teams.amount");
		}
		return registeredTeams.size();
	}

	/** Enough players for two teams. */
	public int getMinPlayers() {
		// E.g. team size 4 gives 5, one more than a single full team.
		return getTeamSize() + 1;
	}

	public int getMaxPlayers() {
		// E.g. teams.size 2 and teams.amount 8 give 16.
		return getTeamSize() * getTeamAmount();
	}

	public GType getTeamType() {
		return teamType;
	}

	public void setTeamType(GType teamType) {
		this.teamType = teamType;
	}

	/**
	 * Registers the team under its colour's id; a team without a colour gets the first free one.
	 * A team registered again under a taken colour replaces the old one.
	 */
	public void registerTeam(U team) {
		// A team without a colour gets the first TeamColor, in declaration order, whose id is not
		// yet a key.
		if (team.getTeamColor() == null) {
			for (TeamColor color : TeamColor.values()) {
				if (!registeredTeams.containsKey(color.getId())) {
					team.setTeamColor(color);
					break;
				}
			}
		}
		// put replaces any team already under that id.
		registeredTeams.put(team.getTeamColor().getId(), team);
	}

	public Map<Integer, U> getRegisteredTeams() {
		return registeredTeams;
	}

	public List<U> getTeams() {
		return new ArrayList<>(registeredTeams.values());
	}

	public List<U> getTeamsSorted() {
		List<U> teams = getTeams();
		// Ordering by colour id rather than registration order makes the pickers below prefer
		// lower ids.
		teams.sort(Comparator.comparingInt(team -> team.getTeamColor().getId()));
		return teams;
	}

	public Collection<U> getTeamsAlive() {
		List<U> alive = new ArrayList<>();
		for (U team : registeredTeams.values()) {
			if (!team.isDead()) {
				alive.add(team);
			}
		}
		return alive;
	}

	public List<T> getPlayers() {
		List<T> players = new ArrayList<>();
		for (U team : registeredTeams.values()) {
			for (T member : team.getMembers()) {
				if (member != null) {
					players.add(member);
				}
			}
		}
		return players;
	}

	/** The team with the fewest members that still has room (the first of equals). */
	public U getLowestMembers() {
		U lowest = null;
		// Only a strictly smaller size replaces the pick, so ties keep the lowest id; e.g. sizes
		// 2, 1, 1 under ids 0, 1, 2 give id 1. Null when every team is full or none exist.
		for (U team : getTeamsSorted()) {
			if (team.isFull()) {
				continue;
			}
			if (lowest == null || team.getMembers().size() < lowest.getMembers().size()) {
				lowest = team;
			}
		}
		return lowest;
	}

	/** The first team that still has room. */
	public U getFirstEmpty() {
		for (U team : getTeamsSorted()) {
			if (!team.isFull()) {
				return team;
			}
		}
		return null;
	}

	public U fromColor(TeamColor color) {
		return color == null ? null : registeredTeams.get(color.getId());
	}

	public void loadSpectatorSpawn() {
		if (config != null && config.contains("spectator_spawn")) {
			try {
				// A malformed value, with missing parts or bad numbers, is caught and leaves no
				// spectator spawn.
				spectatorSpawn = LocationSerializer.deserialize(config.getString("spectator_spawn"));
			} catch (RuntimeException e) {
				spectatorSpawn = null;
			}
		}
	}

	public Location getSpectatorSpawn() {
		// Falls back to the first loaded world's spawn; null only when no world is loaded and none
		// was configured.
		if (spectatorSpawn == null && !Bukkit.getWorlds().isEmpty()) {
			return Bukkit.getWorlds().get(0).getSpawnLocation();
		}
		return spectatorSpawn;
	}

	/**
	 * In the game a player's chat goes to the team; "!" before it sends it to everyone. Solo games and
	 * the lobby chat globally.
	 */
	public void registerTeamChat(TeamChatFormatter formatter) {
		this.chatFormatter = formatter;
		// On repeat calls only the formatter is swapped; the one listener reads chatFormatter each
		// time.
		if (chatListener != null) {
			return;
		}
		chatListener = new Listener() {
			// With ignoreCancelled, messages already cancelled before this handler are left alone.
			@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
			public void onChat(AsyncPlayerChatEvent e) {
				handleChat(e);
			}
		};
		Bukkit.getPluginManager().registerEvents(chatListener, MinigameCore.getPlugin());
	}

	@SuppressWarnings("unchecked")
	protected void handleChat(AsyncPlayerChatEvent e) {
		// Outside IN_GAME, or before a formatter is set, the event passes through unchanged as
		// normal chat.
		if (chatFormatter == null || !GameState.currentState(GameState.IN_GAME)) {
			return;
		}
		IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
		// Spectators and users without a team also chat unchanged.
		if (user == null || user.isSpectating() || user.getTeam() == null) {
			return;
		}
		Team<T> team = (Team<T>) user.getTeam();
		String message = e.getMessage();
		// Team chat applies only when a team holds more than one player; a "!" prefix goes to the
		// global branch below.
		if (getTeamSize() > 1 && !message.startsWith("!")) {
			e.setFormat(Utils.color(chatFormatter.formatTeam(team, user)));
			// Recipients are cleared, then refilled with the team's online members only.
			e.getRecipients().clear();
			List<T> members;
			// This event can arrive off the main thread, so there the member list is copied on the
			// main thread through callSyncMethod and waited for.
			if (!Bukkit.isPrimaryThread()) {
				try {
					members = Bukkit.getScheduler().callSyncMethod(MinigameCore.getPlugin(),
							() -> new ArrayList<>(team.getMembers())).get();
				} catch (InterruptedException ex) {
					// Restores the interrupt flag; with the empty list the team message reaches no
					// one.
					Thread.currentThread().interrupt();
					members = new ArrayList<>();
				} catch (ExecutionException ex) {
					members = new ArrayList<>();
				}
			} else {
				members = new ArrayList<>(team.getMembers());
			}
			for (T member : members) {
				// Offline members give null from getPlayer and are skipped.
				Player player = member == null ? null : Bukkit.getPlayer(member.getUniqueId());
				if (player != null) {
					e.getRecipients().add(player);
				}
			}
			return;
		}
		// Strips the "!" and surrounding spaces: "! gg" becomes "gg"; a lone "!" is sent as is.
		if (message.startsWith("!") && message.length() > 1) {
			e.setMessage(message.substring(1).trim());
		}
		e.setFormat(Utils.color(chatFormatter.formatGlobal(team, user)));
	}

	/**
	 * Keeps every board's nametag colours on the teams while the game runs.
	 */
	public void runScoreboardUpdate() {
		// Cancels any running updater, so repeated calls keep a single task.
		if (scoreboardUpdater != null) {
			scoreboardUpdater.cancelIfStarted();
		}
		scoreboardUpdater = new SynerenRunnable() {
			@Override
			public void run() {
				for (IngameUser user : Users.getUserList(IngameUser.class)) {
					if (user.getFenvolixBoard() == null) {
						continue;
					}
					for (U team : registeredTeams.values()) {
						for (T member : team.getMembers()) {
							if (member != null && team.getTeamColor() != null) {
								user.getFenvolixBoard().addTeamColor(member.getName(), team.getTeamColor());
							}
						}
					}
				}
			}
		};
		// First run after 20 ticks, then every 20 ticks, about a second at the normal tick rate.
		scoreboardUpdater.runTaskTimer(20L, 20L);
	}
}
