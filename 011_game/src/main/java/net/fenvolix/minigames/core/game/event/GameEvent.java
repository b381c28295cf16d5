package net.fenvolix.minigames.core.game.event;

/**
 * One timed event of a game's timeline, shown on the scoreboard while it counts down.
 */
public abstract class GameEvent {

	/** Seconds until the event runs. */
	public abstract int getTimer();

	public abstract void onExecute();

	public abstract void onCountdown(int time);

	/** The board text; the last part gets the time left (%s). */
	public abstract String[] getDisplay();

	public static String secondsToString(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}
}
