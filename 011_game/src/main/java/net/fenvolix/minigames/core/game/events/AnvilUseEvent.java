/*
 * Wraps one anvil take-out as a cancellable Bukkit event, carrying the triggering inventory click,
 * the two input items and the result. Cancelling only sets this event's own flag and leaves the
 * wrapped click event alone, so cancellation works only if the code that fires this event reads
 * isCancelled afterwards.
 */
package net.fenvolix.minigames.core.game.events;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A player takes the result out of an anvil.
 */
public class AnvilUseEvent extends Event implements Cancellable {
	/**
	 * Bukkit finds listeners through the static getHandlerList, so getHandlers must return this
	 * same shared list.
	 */
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private boolean cancelled;

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	private final InventoryClickEvent clickEvent;
	private final ItemStack first;
	private final ItemStack second;
	private final ItemStack result;

	public AnvilUseEvent(InventoryClickEvent clickEvent, ItemStack first, ItemStack second, ItemStack result) {
		this.clickEvent = clickEvent;
		this.first = first;
		this.second = second;
		this.result = result;
	}

	public InventoryClickEvent getClickEvent() {
		return clickEvent;
	}

	/**
	 * Reads the clicker from the wrapped click event, so clickEvent must not be null.
	 */
	public HumanEntity getWhoClicked() {
		return clickEvent.getWhoClicked();
	}

	public ItemStack getFirst() {
		return first;
	}

	public ItemStack getSecond() {
		return second;
	}

	public ItemStack getResult() {
		return result;
	}
}
