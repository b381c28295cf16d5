/*
 * Marks the phase after a death has been fully handled. Its state comes from
 * AbstractGameDeathEvent, and its own handler list keeps these listeners apart from the other
 * death phases.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.HandlerList;

/**
 * The death has been handled.
 */
public class GamePlayerPostDeathEvent extends AbstractGameDeathEvent {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	public GamePlayerPostDeathEvent(IngameUser user) {
		super(user);
	}
}
