package net.fenvolix.minigames.core.jobs;

/**
 * The jobs whose progress a user's contracts count.
 */
public enum TypedJob {
	PLAY_GAME,
	BEDWARS_PLACE_TNT,
	BEDWARS_WIN_STREAK,
	SKYWARS_RUMBLE_BOOMBALL,
	SKYWARS_RUMBLE_GAMECHANGE,
	SKYWARS_RUMBLE_OPENBOX
}
