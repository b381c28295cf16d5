/*
 * A cancellable Bukkit event holding the set of regions a player entered in one move, possibly
 * empty, identified by the player's UUID through RegionEvent. Its own static HandlerList lets
 * listeners register for it apart from the single-region event.
 */
package com.milalin.shards.wgevents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Set;
import java.util.UUID;

import org.bukkit.event.HandlerList;

/** A player entered these regions (perhaps none) in one move. */
public class RegionsEnteredEvent extends RegionEvent {
    private static final HandlerList handlers = new HandlerList();
    /**
     * Held as given; the set is not copied here.
     */
    private final Set<ProtectedRegion> regions;

    public RegionsEnteredEvent(UUID uuid, Set<ProtectedRegion> regions, int seed) {
        super(uuid);
        this.regions = regions;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
