/*
 * Describes an item entering an inventory through a click or a drag, wrapping the Bukkit
 * interaction event together with the moved item, the target inventory and the player. It has no
 * cancel flag of its own: both cancel methods read and write the wrapped event, so a listener that
 * cancels this event cancels the click or drag directly.
 */
package net.fenvolix.minigames.core.game.events;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An item is moved into an inventory by a click or a drag. Cancelling it cancels the click or drag.
 */
public class InventoryItemPlaceEvent extends Event implements Cancellable {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	/**
	 * Must not be null, since isCancelled and setCancelled call straight into it.
	 */
	private final InventoryInteractEvent event;
	private final ItemStack movedItem;
	private final Inventory destination;
	private final HumanEntity whoClicked;

	public InventoryItemPlaceEvent(InventoryInteractEvent event, ItemStack movedItem, Inventory destination, HumanEntity whoClicked) {
		this.event = event;
		this.movedItem = movedItem;
		this.destination = destination;
		this.whoClicked = whoClicked;
	}

	@Override
	public boolean isCancelled() {
		return event.isCancelled();
	}

	@Override
	public void setCancelled(boolean cancelled) {
		event.setCancelled(cancelled);
	}

	public InventoryInteractEvent getEvent() {
		return event;
	}

	public ItemStack getMovedItem() {
		return movedItem;
	}

	public Inventory getDestination() {
		return destination;
	}

	public HumanEntity getWhoClicked() {
		return whoClicked;
	}
}
