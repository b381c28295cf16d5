package net.fenvolix.minigames.core.game.countdowns.check;

/**
 * Tells a countdown each step whether it may go on.
 */
public interface CountdownCheck {
	boolean canContinue();
}
