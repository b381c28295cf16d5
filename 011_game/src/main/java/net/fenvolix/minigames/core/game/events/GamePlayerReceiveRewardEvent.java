/*
 * Carries one reward payout: the user, the GameReward entry and the amount. Listeners choose how
 * to pay it out by the reward's type, such as coins or experience.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.game.reward.GameReward;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A user receives a game reward; the listeners pay it out by its type.
 */
public class GamePlayerReceiveRewardEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private final IngameUser user;
	private final GameReward reward;
	/**
	 * Passed in by value when the event is built, so a later setReward call does not change an
	 * event that already exists.
	 */
	private final int amount;

	public GamePlayerReceiveRewardEvent(IngameUser user, GameReward reward, int amount) {
		this.user = user;
		this.reward = reward;
		this.amount = amount;
	}

	public IngameUser getUser() {
		return user;
	}

	public GameReward getReward() {
		return reward;
	}

	public int getAmount() {
		return amount;
	}
}
