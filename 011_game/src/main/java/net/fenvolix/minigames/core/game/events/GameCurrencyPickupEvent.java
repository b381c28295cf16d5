/*
 * Reports, as a non-cancellable Bukkit event, that an in-game user picked up an item that counts
 * as game currency. It carries the user, the stack that was picked up and the currency key, all
 * set once in the constructor.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * A user picks up game currency.
 */
public class GameCurrencyPickupEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private final IngameUser user;
	private final ItemStack itemStack;
	/**
	 * The currency is a free string, and nothing here checks it against a known set.
	 */
	private final String currency;

	public GameCurrencyPickupEvent(IngameUser user, ItemStack itemStack, String currency) {
		this.user = user;
		this.itemStack = itemStack;
		this.currency = currency;
	}

	public IngameUser getUser() {
		return user;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public String getCurrency() {
		return currency;
	}
}
