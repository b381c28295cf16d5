/*
 * GameCountdown calls this at zero, after the state is set to IN_GAME and before GameStartEvent
 * fires.
 */
package net.fenvolix.minigames.core.game.countdowns.check;

public interface CountdownEnd {
	void onCountdownEnd();
}
