package net.fenvolix.minigames.core;

/**
 * A game server that is refreshed in place between games.
 */
public interface Cleanable {

	/**
	 * Counts a played game.
	 *
	 * @return false when the server has run too many games or too long and must restart instead
	 */
	boolean increaseGamesPlayed();

	int getGamesPlayed();

	void setLastCleanTime(long time);

	void setLastStartupTime(long time);

	/** Resets the game's own parts after a game. */
	void onCleanup();

	/** Starts the game's own parts for the next game. */
	void onStartup();
}
