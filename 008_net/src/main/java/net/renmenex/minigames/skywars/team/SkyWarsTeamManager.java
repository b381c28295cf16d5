/*
 * Builds SkyWars teams from the spawn points in the map config, pairs each spawn with a glass box,
 * and places players into teams, either through a selector menu or all at once when a party
 * arrives. reloadTeams loads spawns first, then creates one box per spawn keyed by that same
 * Location, then registers one team per index and looks up its box by its spawn. A repeating task
 * removes names whose time in invalidPartyMembers has run out from every team's member list. The
 * class also supplies chat format strings and per-viewer nametag relations.
 */
package net.renmenex.minigames.skywars.team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.craftigames.polar.server.party.event.PartyArrivedEvent;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.game.team.TeamManager;
import net.fenvolix.minigames.core.game.team.listener.TeamChatFormatter;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.items.box.skywars.SkyWarsBoxes;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.Relation;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.logging.Logger;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.team.game.GameBox;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class SkyWarsTeamManager extends TeamManager<SkyUser, SkyWarsTeam> implements TeamChatFormatter, Listener {

	/**
	 * Spawns ID mapped to their locations
	 */
	private final Map<Integer, Location> spawns = new HashMap<>();

	/**
	 * Keyed by spawn Location, so a lookup only succeeds for a location equal to one loaded into
	 * spawns.
	 */
	private Map<Location, GameBox> glassBoxes = new HashMap<>();

	/**
	 * Player name mapped to an expiry time in epoch milliseconds; once it passes, the name is
	 * dropped here and from every team.
	 */
	private Map<String, Long> invalidPartyMembers = new HashMap<>();

	public SkyWarsTeamManager() {
		// Drop expired party reservations from all teams once per second
		Schedulers.runTaskTimerAsynchronously(() -> Schedulers.runTaskLater(() -> {
			Iterator<Map.Entry<String, Long>> it = invalidPartyMembers.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Long> pair = it.next();
				if (System.currentTimeMillis() >= pair.getValue()) {
					// Removing through the iterator avoids a ConcurrentModificationException while
					// the loop is still walking the map.
					it.remove();
					for (SkyWarsTeam team : getRegisteredTeams().values()) {
						// Names are compared case-insensitively, so "Steve" also removes a member
						// named "steve".
						team.getMembers().removeIf(u -> u.getName().equalsIgnoreCase(pair.getKey()));
					}
				}
			}
		}, 0L), 0L, 20L);
	}

	/**
	 * Tells the origin's board, for each non-spectating user, which team index they belong to and
	 * whether they are a teammate or an enemy; the index is the team's position in the
	 * registered-team order.
	 */
	public void setTeamNametags(IngameUser origin) {
		FenvolixBoard originBoard = origin.getOrMakeFenvolixBoard();
		originBoard.useRelations(MinigameCore.getTeamManager().getTeamAmount());

		List<SkyWarsTeam> allTeams = new ArrayList<>(MinigameCore
				.getTeamManager(SkyUser.class, SkyWarsTeam.class)
				.getRegisteredTeams()
				.values());
		for (SkyUser skyUser : Users.<SkyUser>getUserList(SkyUser.class)) {
			if (skyUser.isSpectating()) {
				continue;
			}
			originBoard.updateRelation(
					skyUser.getPlayer(),
					allTeams.indexOf(skyUser.getTeam()),
					origin.areTeamMates(skyUser) ? Relation.TEAM : Relation.ENEMY);
		}
	}

	public void openTeamSelector(SkyUser user) {
		// Three rows for up to six teams and four beyond that, e.g. eight teams give four rows.
		FenvolixMenu menu = new FenvolixMenu("Team Selector", getTeamAmount() > 6 ? 4 : 3);

		menu.setUpdateHandler(() -> {
			for (SkyWarsTeam team : getRegisteredTeams().values()) {
				// Each team item goes into the first empty slot, so slot order follows the
				// iteration order of the registered teams.
				menu.addMenuClick(team.getTeamSelectorItem(), type -> {
					// Checks run in order: game started, already in this team, team full; only if
					// all pass does the user move.
					if (GameState.getState() == GameState.IN_GAME) {
						user.msg(MinigameCore.getPrefix() + "Game is already started. You can not choose a team.");
						user.closeInventory();
						return;
					}

					SkyWarsTeam selected = user.getTeam();
					if (selected != null && selected.equals(team)) {
						user.msg(MinigameCore.getPrefix() + "You are already in team " + team.getDisplayName() + "&7.");
						user.playSound(Sound.ENDERMAN_TELEPORT, 3.0F, 0.0F);
						return;
					}

					if (team.isFull()) {
						user.msg(MinigameCore.getPrefix() + "Team " + team.getSpawnId() + " &7is already full!");
						user.playSound(Sound.ENDERMAN_TELEPORT, 3.0F, 0.0F);
						return;
					}

					user.setTeam(team);
					user.onTeamJoin();
					user.playSound(Sound.ORB_PICKUP);
					// Rebuilds the menu so member lists and full markers show the change.
					menu.update();
				}, menu.firstEmpty(menu.slots));
			}
		});
		menu.openMenu(user);
	}

	@Override
	public void init() {
		// A team size of 1 means SOLO; any other size is treated as DOUBLES.
		setTeamType(getTeamSize() == 1
				? GType.SOLO
				: GType.DOUBLES);
		reloadTeams();
		MinigameCore.getTeamManager().registerTeamChat(this);
	}

	@Override
	public void reloadTeams() {
		// Spawns must load before boxes, because loadGlassBoxes builds one box per loaded spawn.
		loadSpawnPoints();
		loadGlassBoxes();
		// Config IDs start at 0 while shown IDs start at 1, e.g. key "0" becomes Team 1; a missing
		// ID falls back to the spectator spawn, whose box lookup may be null.
		for (int i = 0; i < getTeamAmount(); i++) {
			Location spawn = spawns.get(i);
			if (spawn == null) {
				Logger.log("[SKYWARS] Invalid setup, no spawn found with ID " + i + ". " +
						"Please set up map properly.\n ");
				spawn = getSpectatorSpawn();
			}
			GameBox gameBox = getBoxByLocation(spawn);

			if (gameBox == null) {
				Logger.log("[SKYWARS] Cannot find a game box for given location: " + spawn);
			}
			SkyWarsTeam skyWarsTeam = new SkyWarsTeam(spawn, gameBox);
			skyWarsTeam.setSpawnId(i + 1);
			registerTeam(skyWarsTeam);
		}
	}

	public GameBox getBoxByLocation(Location location) {
		return glassBoxes.get(location);
	}

	private void loadGlassBoxes() {
		glassBoxes.clear();
		for (Location loc : spawns.values()) {
			GameBox box = new GameBox(loc);
			box.setBox(SkyWarsBoxes.DEFAULT);
			glassBoxes.put(loc, box);
		}
	}

	public Collection<GameBox> getGlassBoxes() {
		return glassBoxes.values();
	}

	private void loadSpawnPoints() {
		spawns.clear();
		// Both section names are read; if both define the same ID, the later section wins.
		for (String s : Arrays.asList("spawnpoints", "spawnspoints")) {
			if (!getConfig().contains(s)) {
				continue;
			}
			// Each key is parsed with Integer.parseInt below, so a non-numeric key throws.
			for (String spawnPoints : getConfig().getConfigurationSection(s).getKeys(false)) {
				String path = s + "." + spawnPoints;
				String location = getConfig().getString(path);
				if (location != null) {
					Location spawnLoc = LocationSerializer.deserialize(location);
					if (spawnLoc.getWorld() == null) {
						continue;
					}
					// Center the spawn on its block
					spawnLoc.setX(Math.floor(spawnLoc.getX()));
					spawnLoc.setZ(Math.floor(spawnLoc.getZ()));
					// Worked example: x = 12.7 floors to 12.0 and becomes 12.5; x = -3.2 floors to
					// -4.0 and becomes -3.5.
					spawnLoc.setX(spawnLoc.getX() + 0.5);
					spawnLoc.setZ(spawnLoc.getZ() + 0.5);
					spawns.put(Integer.parseInt(spawnPoints), spawnLoc);
				}
			}
		}
	}

	/**
	 * Removes the given players from their current teams first so their slots count as free. It
	 * then tries to fit everyone into one team; failing that it fills non-full teams one player at
	 * a time and kicks anyone left over.
	 */
	public void setPlayersTeam(List<Player> players) {
		List<SkyUser> users = players.stream()
				.map(player -> Users.<SkyUser>getUser((Entity) player, SkyUser.class))
				.filter(Objects::nonNull)
				.collect(Collectors.toList());

		users.forEach(SkyUser::quitTeam);

		Logger.log("Attempting to set " + users.size() + " users into a team.");

		LinkedList<SkyWarsTeam> emptyTeams = new LinkedList<>();
		for (SkyWarsTeam team : getTeams()) {
			if (team.isFull()) {
				continue;
			}
			emptyTeams.add(team);
		}

		// Example: with a team size of 2 and a party of 3, no team has 3 free slots, so the party
		// gets spread.
		SkyWarsTeam fittingTeam = getFittingTeam(users.size(), emptyTeams);

		if (fittingTeam != null) {
			Logger.log("These players could fit in 1 team. Team: " + fittingTeam.getTeamID());
			for (SkyUser user : users) {
				user.setTeam(fittingTeam);
				// onTeamJoin runs one tick later, after all players have been assigned.
				Schedulers.runTaskLater(user::onTeamJoin, 1L);
			}
		} else {
			Logger.log("These players could not fit in 1 team. Attempting to spread them randomly.");
			for (SkyUser user : users) {
				// isFull is checked again on every call because each setTeam fills teams as the
				// loop goes on.
				SkyWarsTeam team = getFirstEmpty(emptyTeams);
				if (team != null) {
					user.setTeam(team);
					Schedulers.runTaskLater(user::onTeamJoin, 1L);
				} else {
					user.kickPlayer("&c&l(!)&r&c You are unable to join this game, all teams are full. &7[HANDLE_PARTY]");
				}
			}
		}
	}

	private SkyWarsTeam getFirstEmpty(LinkedList<SkyWarsTeam> teams) {
		for (SkyWarsTeam team : teams) {
			if (team.isFull()) {
				continue;
			}
			return team;
		}
		return null;
	}

	/**
	 * Returns the first team in list order with enough room, not the best fit; e.g. size 4 with 1
	 * member leaves 3 free slots, enough for 3 players.
	 */
	private SkyWarsTeam getFittingTeam(int neededSlots, LinkedList<SkyWarsTeam> teams) {
		for (SkyWarsTeam team : teams) {
			if (team.isFull()) {
				continue;
			}
			int freeSlots = getTeamSize() - team.getSize();
			if (freeSlots >= neededSlots) {
				return team;
			}
		}
		return null;
	}

	@Override
	public String formatGlobal(Team team, IngameUser sender) {
		// %2$s is left in as a format placeholder for the chat message.
		return "&e&lGLOBAL &7" + sender.getRankPrefix() + sender.getChatColor() + sender.getDisplayName() + ":&f %2$s";
	}

	@Override
	public String formatTeam(Team team, IngameUser sender) {
		return "&a&lTEAM &f" + sender.getRankPrefix() + "&f " + sender.getDisplayName() + ":&f %2$s";
	}

	@EventHandler
	public void onPartyArrive(PartyArrivedEvent e) {
		// Parties are only grouped before the game starts and only outside private games.
		if (!GameState.isPreGame() || PolarMinigame.getPrivateGame() != null) {
			return;
		}
		List<Player> members = e.getParty().getMembersAsPlayers();
		Logger.log(e.getParty().getLeader().toString() + " party has arrived. " + "Members: " + members.stream()
				.map(HumanEntity::getName)
				.collect(Collectors.joining(", ")));
		setPlayersTeam(members);
		e.getParty().setArrived(true);
		// Two ticks of delay lets the one-tick onTeamJoin calls from setPlayersTeam run before the
		// party is told.
		Schedulers.runTaskLater(() -> {
			e.getParty().msg(MinigameCore.getPrefix() + "You have been teamed up with your party.");
		}, 2L);
	}

	@Override
	public void cleanup() {
		spawns.clear();
		invalidPartyMembers.clear();
		glassBoxes.clear();
		if (scoreboardUpdater != null) {
			scoreboardUpdater.cancelIfStarted();
			scoreboardUpdater = null;
		}
		for (SkyWarsTeam team : getRegisteredTeams().values()) {
			team.cleanup();
		}
	}

	/**
	 * Returns the live map, so changes made by callers affect reloadTeams.
	 */
	public Map<Integer, Location> getSpawns() {
		return spawns;
	}

	public Map<String, Long> getInvalidPartyMembers() {
		return invalidPartyMembers;
	}

	public void setGlassBoxes(Map<Location, GameBox> glassBoxes) {
		this.glassBoxes = glassBoxes;
	}

	public void setInvalidPartyMembers(Map<String, Long> invalidPartyMembers) {
		this.invalidPartyMembers = invalidPartyMembers;
	}
}
