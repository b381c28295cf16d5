/*
 * Each test writes game.yml into a fresh temporary folder, starts a server and then drives
 * CoreTestGame with console commands: join, quit, tick, hit, kill and as. Its assertions read
 * GameState, the cached TestUser objects and the captured output lines.
 */
package net.fenvolix.minigames.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.CoreTestGame.TestUser;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/**
 * The core's game rules as a game on it runs them on the stand-in server: the lobby countdown and the
 * filling of teams, the two death states, the end of a game when one team is left, and the timed events.
 */
class GameRulesTest {
	@TempDir
	File dir;

	@BeforeEach
	void start() throws Exception {
		File data = new File(dir, "plugins/CoreTestGame");
		data.mkdirs();
		// Written before Main.start so the game reads two teams of size 1 when it enables. With
		// those settings, two players fill the game.
		Files.writeString(new File(data, "game.yml").toPath(), "teams:\n  amount: 2\n  size: 1\n");
		// Static flag shared across tests, reset so a respawning setting cannot leak in from an
		// earlier test.
		CoreTestGame.respawning = false;
		API.getUserHandler().emptyCache(); // users of an earlier test's server
		Main.start(dir, new File("test-classes"));
	}

	private static TestUser user(String name) {
		return Users.getUser(name, TestUser.class);
	}

	private static String joined(List<String> lines) {
		return String.join("\n", lines);
	}

	@Test
	void countdownStartsWithEnoughPlayersStopsWithoutAndFillsTheTeams() {
		Console.run("join Alex");
		Console.run("tick 40");
		assertEquals(GameState.IN_LOBBY, GameState.getState());

		Console.run("join Steve");
		Console.run("tick 40");
		assertEquals(GameState.STARTING, GameState.getState());

		Console.run("quit Steve");
		// Steve's quit drops the lobby below its minimum, so within 20 ticks the running countdown
		// stops and announces it.
		String stopped = joined(Console.run("tick 20"));
		assertEquals(GameState.IN_LOBBY, GameState.getState());
		assertTrue(stopped.contains("Not enough players"), stopped);

		Console.run("join Steve");
		// 200 ticks are enough for the countdown to end and the game to start. Its end handler has
		// then given each player his own team.
		Console.run("tick 200");
		assertEquals(GameState.IN_GAME, GameState.getState());
		assertNotNull(user("Alex").getTeam());
		assertNotNull(user("Steve").getTeam());
		assertNotEquals(user("Alex").getTeam(), user("Steve").getTeam());
	}

	@Test
	void aRespawningDeathKeepsThePlayerInAndADeathOutEndsTheGame() {
		Console.run("join Alex");
		Console.run("join Steve");
		Console.run("tick 200");
		assertEquals(GameState.IN_GAME, GameState.getState());

		CoreTestGame.respawning = true;
		// Steve hits Alex before the kill, and the test then expects Steve to have exactly one
		// kill.
		Console.run("hit Steve Alex 4");
		String first = joined(Console.run("kill Alex Steve"));
		Console.run("tick 5");
		assertTrue(first.contains("has been killed by"), first);
		// With respawning set, Alex stays a player rather than a spectator, and the game goes on.
		assertFalse(user("Alex").isSpectating());
		assertEquals(GameState.IN_GAME, GameState.getState());
		assertEquals(1, user("Steve").getKills(true));

		CoreTestGame.respawning = false;
		Console.run("hit Steve Alex 4");
		Console.run("kill Alex Steve");
		Console.run("tick 5");
		assertTrue(user("Alex").isSpectating());
		// With respawning off, Alex is out. Only Steve's team is left, so the game moves to END.
		assertEquals(GameState.END, GameState.getState());

		String rating = joined(Console.run("as Alex /ratemap 6")) + joined(Console.run("as Alex /ratemap 4"));
		// A rating of 6 is rejected with the usage line; 4 is accepted and echoed as 4/5.
		assertTrue(rating.contains("Usage: /ratemap <1-5>") && rating.contains("4/5"), rating);

		String end = joined(Console.run("tick 30"));
		assertTrue(end.contains("[to Steve] title: §6§lVICTORY!"), end);
		assertTrue(end.contains(user("Steve").getTeam().getName() + " §7won the game"), end);
	}

	@Test
	void timedEventsRunInTurnAndStandStillWhilePaused() {
		Console.run("join Alex");
		Console.run("join Steve");
		Console.run("tick 200");
		List<String> runs = new ArrayList<>();
		GameEventManager events = new GameEventManager(5, event("first", runs), event("second", runs));
		MinigameCore.getGameEngine().setGameEventManager(events);
		events.startNewEvent();

		// While the shared pause flag is set, 100 ticks run no event. It is cleared before the
		// assertion, so a failure cannot leave it set for later tests.
		GameEventManager.PAUSE_TIMER = true;
		Console.run("tick 100");
		GameEventManager.PAUSE_TIMER = false;
		assertEquals(List.of(), runs);

		Console.run("tick 50");
		// Events run in the order they were given: first after 50 more ticks, second after another
		// 40.
		assertEquals(List.of("first"), runs);
		Console.run("tick 40");
		assertEquals(List.of("first", "second"), runs);

		// the game's timed end: both still in, Steve's team has the most kills; Alex had won the game before
		user("Alex").setStat(Stats.WIN_STREAK, 1);
		// Steve's streak is read before the win, so the check is for an increase of exactly one.
		int streak = user("Steve").getTotalValue(Stats.WIN_STREAK);
		// Called directly, as a timed end would call it. The winner's streak rises, and the
		// loser's earlier streak of 1 drops to 0.
		MinigameCore.getGameEngine().getGameFinisher().handleWinner(user("Steve").getTeam());
		assertEquals(streak + 1, user("Steve").getTotalValue(Stats.WIN_STREAK));
		assertEquals(0, user("Alex").getTotalValue(Stats.WIN_STREAK));
	}

	private static GameEvent event(String name, List<String> runs) {
		return new GameEvent() {
			@Override
			public int getTimer() {
				return 2;
			}

			@Override
			public void onExecute() {
				runs.add(name);
			}

			@Override
			public void onCountdown(int time) {
			}

			@Override
			public String[] getDisplay() {
				return new String[]{"&f" + name + ":", "&e%s"};
			}
		};
	}
}
