package net.fenvolix.minigames.core.game.events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * The lobby countdown ended and the game runs.
 */
public class GameStartEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}
}
