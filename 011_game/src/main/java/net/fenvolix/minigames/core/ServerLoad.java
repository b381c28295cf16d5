package net.fenvolix.minigames.core;

import java.util.concurrent.TimeUnit;

/**
 * How long a game server may go on before it restarts: games played and time online (config
 * server-load.max-games, server-load.max-hours).
 */
public class ServerLoad {

	private final int maxGames;
	private final long maxOnlineMillis;
	private final long startTime = System.currentTimeMillis();

	public ServerLoad(int maxGames, int maxHours) {
		this.maxGames = maxGames;
		this.maxOnlineMillis = TimeUnit.HOURS.toMillis(maxHours);
	}

	public boolean canPlayAnother(int gamesPlayed) {
		return gamesPlayed < maxGames && System.currentTimeMillis() - startTime < maxOnlineMillis;
	}

	public int getMaxGames() {
		return maxGames;
	}

	public long getMaxOnlineMillis() {
		return maxOnlineMillis;
	}

	public long getStartTime() {
		return startTime;
	}
}
