package net.fenvolix.minigames.core.game.common.rejoin;

/**
 * The game server a user left and until when the user may rejoin it.
 */
public class RejoinServerInfo {

	private final long validUntil;
	private final String server;

	public RejoinServerInfo(long validUntil, String server) {
		this.validUntil = validUntil;
		this.server = server;
	}

	public long getValidUntil() {
		return validUntil;
	}

	public String getServer() {
		return server;
	}

	public boolean isValid() {
		return System.currentTimeMillis() < validUntil;
	}
}
