package net.fenvolix.minigames.core.game;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.core.users.game.IngameUser;

/**
 * The users who took part in the running game (set at its start).
 */
public class GameManager {

	private final List<IngameUser> gamePlayers = new ArrayList<>();

	public List<IngameUser> getGamePlayers() {
		return gamePlayers;
	}

	public void cleanup() {
		gamePlayers.clear();
	}
}
