package net.fenvolix.minigames.core.game.common.rejoin;

import java.util.concurrent.TimeUnit;

public final class RejoinUtils {

	/** How long a player who left a game may come back to it. */
	public static final long REJOIN_DURATION = TimeUnit.SECONDS.toMillis(300);

	private RejoinUtils() {
	}
}
