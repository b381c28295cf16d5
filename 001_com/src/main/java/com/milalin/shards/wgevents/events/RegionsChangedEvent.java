/*
 * A cancellable Bukkit event holding, for one move of one player, the set of regions before the
 * move and the set after it. It is identified by the player's UUID through RegionEvent and has its
 * own static HandlerList, as Bukkit requires.
 */
package com.milalin.shards.wgevents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Set;
import java.util.UUID;

import org.bukkit.event.HandlerList;

/** A player's move left some regions and entered others (either set may be empty). */
public class RegionsChangedEvent extends RegionEvent {
    private static final HandlerList handlers = new HandlerList();
    /**
     * The regions the player was in before the move; current holds those after it.
     */
    private final Set<ProtectedRegion> previous;
    private final Set<ProtectedRegion> current;

    public RegionsChangedEvent(UUID uuid, Set<ProtectedRegion> previous, Set<ProtectedRegion> current, int seed) {
        super(uuid);
        this.previous = previous;
        this.current = current;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
