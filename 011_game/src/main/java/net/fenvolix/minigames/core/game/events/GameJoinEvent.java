/*
 * Fires when a user joins the game and lets listeners refuse the join through the Cancellable
 * flag. The event only stores the user and the flag, so the join is refused only if the firing
 * code checks isCancelled.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A user joined the game (cancellable: cancelled, the user is not put into the game).
 */
public class GameJoinEvent extends Event implements Cancellable {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	/**
	 * Starts false, so a join goes through unless some listener cancels it.
	 */
	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	private final IngameUser user;

	public GameJoinEvent(IngameUser user) {
		this.user = user;
	}

	public IngameUser getUser() {
		return user;
	}
}
