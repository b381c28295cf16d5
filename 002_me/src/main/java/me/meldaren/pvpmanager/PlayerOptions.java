package me.meldaren.pvpmanager;

/** What other plug-ins may set on a player. */
public final class PlayerOptions {

	/** No combat tag for the player (e.g. while in a minigame arena). */
	public boolean combatTagDisabled;
	public boolean inMinigame;
}
