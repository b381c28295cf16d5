package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.HandlerList;

/**
 * The death is handled: listeners add the killer's rewards and choose how it is shown.
 */
public class GamePlayerDeathEvent extends AbstractGameDeathEvent {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	public GamePlayerDeathEvent(IngameUser user) {
		super(user);
	}
}
