package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.game.team.Team;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * The game has a result; the winner is null on a draw.
 */
public class GameEndEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private final Team<?> winner;

	public GameEndEvent(Team<?> winner) {
		this.winner = winner;
	}

	public Team<?> getWinner() {
		return winner;
	}
}
