package net.fenvolix.minigames.core.game.fight;

/**
 * After a death: the user is out of the game (DIED) or comes back (RESPAWNING).
 */
public enum UserDeathState {
	DIED,
	RESPAWNING
}
