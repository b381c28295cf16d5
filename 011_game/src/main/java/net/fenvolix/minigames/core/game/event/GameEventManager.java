package net.fenvolix.minigames.core.game.event;

import java.util.Arrays;
import java.util.List;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;

/**
 * Runs the game's timed events one after the other, each on its own countdown, and keeps the
 * scoreboard line showing the next event and its time left.
 */
public class GameEventManager {

	/** Set by the pause setting of a private game: the event timers stand still. */
	public static boolean PAUSE_TIMER = false;

	private final int line;
	private final List<GameEvent> events;
	private int index = -1;
	private EventRunnable runnable;

	public GameEventManager(int line, GameEvent... events) {
		this.line = line;
		this.events = Arrays.asList(events);
	}

	/**
	 * Starts the next event's countdown; after the last one the line is cleared.
	 */
	public void startNewEvent() {
		if (runnable != null) {
			runnable.cancelIfStarted();
			runnable = null;
		}
		index++;
		if (index >= events.size()) {
			updateLine("");
			return;
		}
		GameEvent event = events.get(index);
		runnable = new EventRunnable(event);
		runnable.show();
		runnable.runTaskTimer(20L, 20L);
	}

	public void cleanup() {
		if (runnable != null) {
			runnable.cancelIfStarted();
			runnable = null;
		}
		index = -1;
		PAUSE_TIMER = false;
	}

	public GameEvent getCurrentEvent() {
		return index >= 0 && index < events.size() ? events.get(index) : null;
	}

	public EventRunnable getRunnable() {
		return runnable;
	}

	public int getLine() {
		return line;
	}

	public List<GameEvent> getEvents() {
		return events;
	}

	private void updateLine(String text) {
		for (IngameUser user : Users.getUserList(IngameUser.class)) {
			if (user.getFenvolixBoard() != null) {
				user.getFenvolixBoard().setLine(line, text);
			}
		}
	}

	public class EventRunnable extends SynerenRunnable {
		private final GameEvent event;
		private int timer;

		EventRunnable(GameEvent event) {
			this.event = event;
			this.timer = event.getTimer();
			// a private game's events-duration setting scales every event's time
			PrivateGameSetting<?> duration = API.getPrivateGameAPI() == null ? null : API.getPrivateGameAPI().getSetting("events-duration");
			if (duration != null && duration.getValue() instanceof Double) {
				this.timer = Math.max(1, (int) Math.round(this.timer * (Double) duration.getValue()));
			}
		}

		@Override
		public void run() {
			if (!GameState.currentState(GameState.IN_GAME)) {
				return;
			}
			if (PAUSE_TIMER) {
				return;
			}
			timer--;
			event.onCountdown(timer);
			if (timer <= 0) {
				cancelIfStarted();
				event.onExecute();
				if (runnable == this) {
					startNewEvent();
				}
				return;
			}
			show();
		}

		void show() {
			String[] display = event.getDisplay();
			String text = String.join(" ", display);
			updateLine(text.contains("%s") ? String.format(text, GameEvent.secondsToString(timer)) : text);
		}

		public int getTimer() {
			return timer;
		}

		public void setTimer(int timer) {
			this.timer = timer;
			show();
		}

		public GameEvent getEvent() {
			return event;
		}
	}
}
