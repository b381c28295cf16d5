// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Item;
import org.bukkit.event.Cancellable;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
    private Location loc;

    public ItemDespawnEvent(Item despawnee, Location loc) {
        super(despawnee);
        this.loc = loc;
    }

    @Override
    public Item getEntity() { return (Item) entity; }

    public Location getLocation() { return loc; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
