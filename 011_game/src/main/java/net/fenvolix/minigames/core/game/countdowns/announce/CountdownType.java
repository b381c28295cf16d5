package net.fenvolix.minigames.core.game.countdowns.announce;

/**
 * What a countdown counts down to, and the seconds at which it is announced.
 */
public enum CountdownType {
	STARTING("&7The game starts in &e%s&7!", 60, 30, 15, 10, 5, 4, 3, 2, 1);

	private final String message;
	private final int[] announce;

	CountdownType(String message, int... announce) {
		this.message = message;
		this.announce = announce;
	}

	public String getMessage() {
		return message;
	}

	public int[] getAnnounce() {
		return announce;
	}
}
