/*
 * Lists the networks a game server can belong to. Each has a display name, a main colour code and
 * the game types it offers, while the error, warning and success prefixes are the same for every
 * constant.
 */
package net.fenvolix.minigames.core;

import net.fenvolix.minigames.api.game.GameType;

/**
 * The network a game server belongs to: its name, colours, message prefixes and the games it runs.
 */
public enum ServerType {
	/**
	 * Only FENVOLIX lists The Bridge; PIKA offers BedWars and SkyWars.
	 */
	FENVOLIX("Fenvolix", "&b", new GameType[]{GameType.BEDWARS, GameType.SKYWARS, GameType.THEBRIDGE}),
	PIKA("Pika", "&e", new GameType[]{GameType.BEDWARS, GameType.SKYWARS});

	private final String name;
	private final String mainColor;
	private final GameType[] gameTypes;

	ServerType(String name, String mainColor, GameType[] gameTypes) {
		this.name = name;
		this.mainColor = mainColor;
		this.gameTypes = gameTypes;
	}

	public String getName() {
		return name;
	}

	public String getMainColor() {
		return mainColor;
	}

	public GameType[] getGameTypes() {
		return gameTypes;
	}

	public String getErrorPrefix() {
		return "&c&l(!) &c";
	}

	public String getWarningPrefix() {
		return "&6&l(!) &e";
	}

	public String getSuccessPrefix() {
		return "&a&l(!) &a";
	}
}
