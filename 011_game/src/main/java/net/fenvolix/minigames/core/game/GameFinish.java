package net.fenvolix.minigames.core.game;

import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.GameEndEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.Bukkit;

/**
 * The end of a game: a game gives the top-killer and reward lines; the default steps stop the game,
 * show the result, count the winners' streak (the others' goes back to 0), save every user and after 10 seconds hand the server over for the next
 * game (MinigameCore.shutdown).
 */
public interface GameFinish {

	String[] pikaTopKillers = new String[]{
			"&e#1 &7%s &8► &b%s",
			"&6#2 &7%s &8► &b%s",
			"&c#3 &7%s &8► &b%s",
	};

	/** Ticks from the result to the hand-over of the server. */
	long SHUTDOWN_DELAY = 200L;

	String getTopTitle();

	void handleTopKillers(IngameUser user);

	void handleRewards(IngameUser user);

	/**
	 * Stops the running game: state END, no more timed events, no second end.
	 */
	default void handleBeforeGameEnd() {
		GameState.setState(GameState.END);
		GameEngine engine = MinigameCore.getGameEngine();
		if (engine.getGameEventManager() != null) {
			engine.getGameEventManager().cleanup();
		}
		if (engine.getFightHandler() != null) {
			engine.getFightHandler().setEnded(true);
		}
	}

	/**
	 * Shows the result to everyone (null: nobody won), throws GameEndEvent and hands the server over.
	 */
	default void handleWinner(Team<?> winner) {
		GameState.setState(GameState.END);
		GameEngine engine = MinigameCore.getGameEngine();
		engine.setStarted(false);

		for (IngameUser user : Users.getUserList(IngameUser.class)) {
			boolean won = winner != null && winner.getMembers().contains(user);
			if (won) {
				user.addStat(Stats.WIN_STREAK, 1);
			} else {
				user.setStat(Stats.WIN_STREAK, 0);
			}
			user.save();

			user.sendTitle(5, 60, 5, won ? "&6&lVICTORY!" : "&c&lGAME OVER!",
					winner == null ? "&7Nobody won" : winner.getDisplayName() + " &7won the game");

			user.msg("&a&m-----------------------------------------");
			user.sendCenteredMessage("&f&l" + engine.getName());
			user.msg("");
			user.sendCenteredMessage(winner == null
					? "&7Winner: &cNobody"
					: "&7Winner: " + winner.getDisplayName() + " &7- " + winner.getWinners());
			user.msg("");
			user.sendCenteredMessage(getTopTitle());
			handleTopKillers(user);
			user.msg("");
			handleRewards(user);
			user.msg("&a&m-----------------------------------------");
		}

		Bukkit.getPluginManager().callEvent(new GameEndEvent(winner));
		Schedulers.runTaskLater(MinigameCore::shutdown, SHUTDOWN_DELAY);
	}
}
