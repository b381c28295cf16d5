package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A user used the leave item to go back to the lobby.
 */
public class GamePlayerUseLeaveEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private final IngameUser user;

	public GamePlayerUseLeaveEvent(IngameUser user) {
		this.user = user;
	}

	public IngameUser getUser() {
		return user;
	}
}
