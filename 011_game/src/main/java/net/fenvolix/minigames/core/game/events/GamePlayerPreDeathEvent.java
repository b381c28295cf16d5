package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.HandlerList;

/**
 * Before the death is handled: listeners choose the killer, the drops and the death state.
 */
public class GamePlayerPreDeathEvent extends AbstractGameDeathEvent {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	public GamePlayerPreDeathEvent(IngameUser user) {
		super(user);
	}
}
