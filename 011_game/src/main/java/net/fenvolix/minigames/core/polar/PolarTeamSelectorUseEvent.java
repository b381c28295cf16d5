/*
 * Bukkit event carrying the player who used the team selector, with one static HandlerList shared
 * by all its listeners.
 */
package net.fenvolix.minigames.core.polar;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A player used the team selector before the game.
 */
public class PolarTeamSelectorUseEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	/**
	 * Bukkit looks up this static method when listeners register for the event.
	 */
	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private final Player player;

	public PolarTeamSelectorUseEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
