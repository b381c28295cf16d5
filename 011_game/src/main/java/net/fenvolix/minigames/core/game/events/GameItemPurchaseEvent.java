/*
 * Reports a finished shop purchase as a non-cancellable Bukkit event. It carries the buyer, the
 * bought stack, the stack paid as the price and the shop's numeric id, all fixed at construction.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * A user buys an item in a game shop.
 */
public class GameItemPurchaseEvent extends Event {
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
	 * The price is an item stack, so its type and amount together describe what was paid.
	 */
	private final ItemStack price;
	/**
	 * Tells which shop sold the item; no range is enforced here.
	 */
	private final int shopId;

	public GameItemPurchaseEvent(IngameUser user, ItemStack itemStack, ItemStack price, int shopId) {
		this.user = user;
		this.itemStack = itemStack;
		this.price = price;
		this.shopId = shopId;
	}

	public IngameUser getUser() {
		return user;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	public ItemStack getPrice() {
		return price;
	}

	public int getShopId() {
		return shopId;
	}
}
