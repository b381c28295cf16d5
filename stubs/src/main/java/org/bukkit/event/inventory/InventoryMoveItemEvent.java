// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryMoveItemEvent extends Event implements Cancellable {
    private Inventory source;
    private ItemStack item;
    private Inventory destination;
    private boolean didSourceInitiate;

    public InventoryMoveItemEvent(Inventory source, ItemStack item, Inventory destination, boolean didSourceInitiate) {
        super();
        this.source = source;
        this.item = item;
        this.destination = destination;
        this.didSourceInitiate = didSourceInitiate;
    }

    public Inventory getSource() { return source; }

    public ItemStack getItem() { return item.clone(); }

    /**
     * A null item throws NullPointerException from clone here, while Bukkit checks first and
     * throws IllegalArgumentException.
     */
    public void setItem(ItemStack item) { this.item = item.clone(); }

    public Inventory getDestination() { return destination; }

    public Inventory getInitiator() { return didSourceInitiate ? source : destination; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
