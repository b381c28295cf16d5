package net.fenvolix.minigames.core.game.countdowns;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.countdowns.announce.CountdownType;
import net.fenvolix.minigames.core.game.countdowns.check.CountdownCheck;
import net.fenvolix.minigames.core.game.countdowns.check.CountdownEnd;
import net.fenvolix.minigames.core.game.events.GameStartEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;

import org.bukkit.Bukkit;

/**
 * The lobby countdown: waits in IN_LOBBY until the check passes (enough players or a forced start),
 * counts down in STARTING (back to IN_LOBBY when the check fails), and at zero sets IN_GAME, runs the
 * end and fires GameStartEvent.
 */
public class GameCountdown {

	/** Seconds a forced start leaves on a longer timer. */
	public static final int FORCED_TIMER = 10;

	private final int defaultTimer;
	private final int minPlayers;
	private final CountdownType type;
	private final int[] announce;
	private final List<Runnable> methods = new ArrayList<>();

	private int timer;
	private int speed = 20;
	private CountdownCheck check;
	private CountdownEnd end;
	private SynerenRunnable runnable;

	/**
	 * @param timer          Timer of the countdown.
	 * @param minPlayers     The minimum amount of players to start the countdown.
	 * @param type           The CountdownType to apply to this countdown.
	 * @param customAnnounce Custom announce intervals (seconds); the type's own when none are given.
	 */
	public GameCountdown(int timer, int minPlayers, CountdownType type, String... customAnnounce) {
		this.defaultTimer = timer;
		this.timer = timer;
		this.minPlayers = minPlayers;
		this.type = type;
		if (customAnnounce != null && customAnnounce.length > 0) {
			this.announce = new int[customAnnounce.length];
			for (int i = 0; i < customAnnounce.length; i++) {
				this.announce[i] = Integer.parseInt(customAnnounce[i].trim());
			}
		} else {
			this.announce = type.getAnnounce();
		}
	}

	public void init() {
		setCheck(getDefaultCheck());
		start();
	}

	/**
	 * Enough players who are not spectating, or a forced start.
	 */
	public CountdownCheck getDefaultCheck() {
		return () -> GameEngine.FORCE_START || getPlayers() >= minPlayers;
	}

	protected int getPlayers() {
		int players = 0;
		for (IngameUser user : Users.getUserList(IngameUser.class)) {
			if (!user.isSpectating()) {
				players++;
			}
		}
		return players;
	}

	public void start() {
		if (runnable != null) {
			runnable.cancelIfStarted();
		}
		runnable = new SynerenRunnable() {
			@Override
			public void run() {
				tick();
			}
		};
		runnable.runTaskTimer(speed, speed);
	}

	public void stop() {
		if (runnable != null) {
			runnable.cancelIfStarted();
			runnable = null;
		}
	}

	/**
	 * One step of the countdown (one second at the default speed).
	 */
	public void tick() {
		GameState state = GameState.getState();
		if (state != GameState.IN_LOBBY && state != GameState.STARTING) {
			return;
		}
		boolean canRun = check == null || check.canContinue();

		if (state == GameState.IN_LOBBY) {
			if (!canRun) {
				runMethods();
				return;
			}
			GameState.setState(GameState.STARTING);
		} else if (!canRun) {
			GameState.setState(GameState.IN_LOBBY);
			timer = defaultTimer;
			MinigameCore.getGameEngine().broadcast("&cNot enough players, the countdown has been stopped.");
			runMethods();
			return;
		}

		if (GameEngine.FORCE_START && timer > FORCED_TIMER) {
			timer = FORCED_TIMER;
		}

		runMethods();

		if (timer <= 0) {
			stop();
			GameEngine.FORCE_START = false;
			GameState.setState(GameState.IN_GAME);
			MinigameCore.setGameStart(System.currentTimeMillis());
			if (end != null) {
				end.onCountdownEnd();
			}
			Bukkit.getPluginManager().callEvent(new GameStartEvent());
			return;
		}

		for (int second : announce) {
			if (second == timer) {
				MinigameCore.getGameEngine().broadcast(String.format(type.getMessage(), timer + " second" + (timer == 1 ? "" : "s")));
				break;
			}
		}
		timer--;
	}

	private void runMethods() {
		for (Runnable method : methods) {
			method.run();
		}
	}

	public static String secondsToString(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public void setCheck(CountdownCheck check) {
		this.check = check;
	}

	public CountdownCheck getCheck() {
		return check;
	}

	public void setEnd(CountdownEnd end) {
		this.end = end;
	}

	public void addMethod(Runnable method) {
		methods.add(method);
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	public int getMinPlayers() {
		return minPlayers;
	}

	public CountdownType getType() {
		return type;
	}
}
