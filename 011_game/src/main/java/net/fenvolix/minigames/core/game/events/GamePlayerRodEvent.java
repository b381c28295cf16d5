/*
 * Reports that a fishing-rod hook struck another player. It carries both sides as GameUser values
 * rather than in-game users and cannot be cancelled.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.api.user.types.GameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A fishing rod's hook hit another player.
 */
public class GamePlayerRodEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	/**
	 * The player holding the rod; the victim is the player the hook hit.
	 */
	private final GameUser attacker;
	private final GameUser victim;

	public GamePlayerRodEvent(GameUser attacker, GameUser victim) {
		this.attacker = attacker;
		this.victim = victim;
	}

	public GameUser getAttacker() {
		return attacker;
	}

	public GameUser getVictim() {
		return victim;
	}
}
