/*
 * A minimal game built on the core for its tests. onServerEnable registers the engine, a TestTeams
 * manager and a game manager, sets the teams up from the game config, and then starts a lobby
 * countdown. When that countdown ends, every TestUser still without a team is put into a team.
 * loadEngine gives the engine the core's fight handler with nothing overridden and a finisher that
 * shows only coins. The static respawning flag decides, through a pre-death listener, whether a
 * death respawns the player or takes him out.
 */
package net.fenvolix.minigames.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import net.fenvolix.minigames.api.database.queries.GameBedWarsQuery;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.api.user.UserRegister;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.database.DatabaseHelper;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.GameFinish;
import net.fenvolix.minigames.core.game.GameManager;
import net.fenvolix.minigames.core.game.countdowns.GameCountdown;
import net.fenvolix.minigames.core.game.countdowns.announce.CountdownType;
import net.fenvolix.minigames.core.game.events.GamePlayerPreDeathEvent;
import net.fenvolix.minigames.core.game.fight.AbstractUserFightHandler;
import net.fenvolix.minigames.core.game.fight.UserDeathState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.game.team.TeamManager;
import net.fenvolix.minigames.core.game.team.listener.TeamChatFormatter;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.users.game.TeamUser;
import net.fenvolix.minigames.core.users.game.impl.IngameUserImpl;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;
import net.fenvolix.minigames.util.WaitingLoader;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * The smallest game on the core, for the core's tests: teams from game.yml, the lobby countdown, the
 * core's fight handler and finish; a death respawns while {@link #respawning} is set.
 */
public class CoreTestGame extends GameCore implements UserRegister<CoreTestGame.TestUser> {

	/**
	 * Read on every pre-death event, so a test can switch it between two deaths. Being static, it
	 * outlives one server, and GameRulesTest resets it before each start.
	 */
	public static boolean respawning;
	public static GameCountdown countdown;

	@Override
	public void onServerEnable() {
		MinigameCore.setGameEngine(new GameEngine("TestGame", "&bTest &8» &7", "testmap"));
		TestTeams teams = new TestTeams();
		MinigameCore.setTeamManager(teams);
		MinigameCore.setGameManager(new GameManager());
		// Runs after the managers are registered and before the countdown is built, because the
		// countdown takes its player minimum from teams.getMinPlayers().
		teams.init(getGameConfig());

		countdown = new GameCountdown(5, teams.getMinPlayers(), CountdownType.STARTING);
		countdown.setCheck(countdown.getDefaultCheck());
		// Each user still without a team joins the team with the fewest members. With two teams of
		// one and two players, the players end up in different teams, which GameRulesTest checks.
		countdown.setEnd(() -> {
			for (TestUser user : Users.getUserList(TestUser.class)) {
				if (!user.hasTeam()) {
					user.setTeam(teams.getLowestMembers());
				}
			}
		});
		countdown.start();

		registerListener(new Listener() {
			@EventHandler
			public void onPreDeath(GamePlayerPreDeathEvent e) {
				e.setDeathState(respawning ? UserDeathState.RESPAWNING : UserDeathState.DIED);
			}
		});
	}

	@Override
	public void loadEngine() {
		// An anonymous subclass with no overrides, so fights follow the abstract handler's own
		// behaviour.
		MinigameCore.getGameEngine().setFightHandler(new AbstractUserFightHandler() {
		});
		MinigameCore.getGameEngine().setGameFinisher(new GameFinish() {
			@Override
			public String getTopTitle() {
				return "&fTop Kills:";
			}

			@Override
			public void handleTopKillers(IngameUser user) {
			}

			// handleTopKillers is empty, so this single centred line with the coins from
			// getCoins(true) is all a finishing user gets.
			@Override
			public void handleRewards(IngameUser user) {
				user.sendCenteredMessage("&6" + user.getCoins(true) + " Coins");
			}
		});
	}

	@Override
	public void getGameSettings() {
	}

	@Override
	public SynerenConfig getGameConfig() {
		// A new config object on each call, named "game"; the tests back it with
		// plugins/CoreTestGame/game.yml, which holds the team amount and size.
		return new SynerenConfig(this, "game");
	}

	@Override
	public ServerType getServerType() {
		return ServerType.PIKA;
	}

	@Override
	public IngameCosmeticsManager getIngameCosmeticManager() {
		return new IngameCosmeticsManager();
	}

	@Override
	public GameType getGameType() {
		return GameType.BEDWARS;
	}

	@Override
	public void onCleanup() {
	}

	@Override
	public void onStartup() {
	}

	@Override
	public TestUser registerUser(String name, UUID uuid) {
		return new TestUser(name, uuid);
	}

	public static class TestTeam extends Team<TestUser> {
		public TestTeam(int size) {
			super(size);
		}

		@Override
		public Location getSpawn() {
			return Bukkit.getWorlds().get(0).getSpawnLocation();
		}
	}

	public static class TestTeams extends TeamManager<TestUser, TestTeam> implements TeamChatFormatter {
		@Override
		public void init() {
			// Only a team size of exactly 1 gives SOLO; any other size gives DOUBLES.
			setTeamType(getTeamSize() == 1 ? GType.SOLO : GType.DOUBLES);
			reloadTeams();
			registerTeamChat(this);
		}

		@Override
		public void reloadTeams() {
			// Counts from the number of teams already registered, so only missing teams are added.
			// With amount 2 and none registered, two teams are made; a second call adds none.
			for (int i = getRegisteredTeams().size(); i < getTeamAmount(); i++) {
				registerTeam(new TestTeam(getTeamSize()));
			}
		}

		@Override
		public String formatGlobal(Team team, IngameUser sender) {
			// Returns a format string rather than a finished line; the %2$s is left for a later
			// format call to fill with its second argument.
			return "&7" + sender.getName() + ": %2$s";
		}

		@Override
		public String formatTeam(Team team, IngameUser sender) {
			return "&a[TEAM] " + sender.getName() + ": %2$s";
		}
	}

	public static class TestUser extends IngameUserImpl {
		private TestTeam team;

		public TestUser(String name, UUID uuid) {
			super(name, uuid);
		}

		// the game's row as a game's user reads and writes it (a row is optional here)
		@Override
		public void loadSecond(WaitingLoader loader) {
			if (stopDataLoad(loader)) return;
			try (Connection c = MinigameCore.getDatabaseHandler().getConnection()) {
				PreparedStatement select = c.prepareStatement(GameBedWarsQuery.SELECT_DATA);
				select.setInt(1, getUserId());
				ResultSet rs = select.executeQuery();
				// A missing row is not a failure: nothing is loaded, and the loader still gets a
				// true response.
				if (rs.next()) loadInGameData(rs);
				loader.verifyResponse(true);
			} catch (SQLException e) {
				// A database error gives a false response. PlayerJoinQuitTest expects an
				// unreachable database to keep the player out.
				loader.verifyResponse(false);
			}
		}

		@Override
		public void saveSync() {
			// The core's own save runs first. The game row follows, and only when
			// DatabaseHelper.updateData returns a statement.
			super.saveSync();
			try (Connection c = MinigameCore.getDatabaseHandler().getConnection()) {
				PreparedStatement update = DatabaseHelper.updateData(c, this, GameBedWarsQuery.table, getData());
				if (update != null) update.execute();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		@Override
		public TestTeam getTeam() {
			return team;
		}

		@Override
		public boolean hasTeam() {
			return team != null;
		}

		@Override
		public void setTeam(Team team) {
			// Leaves the old team before joining the new one, so the user belongs to at most one
			// team. Passing null only clears the team, and any non-null team must be a TestTeam
			// for the cast.
			if (this.team != null) {
				this.team.removeMember(this);
			}
			this.team = (TestTeam) team;
			if (team != null) {
				this.team.addMember(this);
			}
		}

		@Override
		public boolean areTeamMates(TeamUser target) {
			// False when this user has no team or the target is null; otherwise team equality
			// decides.
			return team != null && target != null && team.equals(target.getTeam());
		}
	}
}
