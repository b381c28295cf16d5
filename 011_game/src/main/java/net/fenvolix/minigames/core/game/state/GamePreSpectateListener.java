package net.fenvolix.minigames.core.game.state;

import java.util.UUID;

/**
 * Asked at join during a game whether the player comes back to play (true) rather than to spectate.
 */
public interface GamePreSpectateListener {
	boolean onJoinCheck(UUID uuid);
}
