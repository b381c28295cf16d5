/*
 * A Bukkit event carrying the one region a player left, with the region's id as its name. Like the
 * entered event, it keeps only the UUID, so getPlayer looks the player up on each call and gives
 * null once that player is offline.
 */
package com.milalin.shards.wgevents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/** A player left one region. */
public class RegionLeftEvent extends RegionEvent {
    /**
     * Kept apart from the other region events' lists, so a listener for leaving hears only this
     * event.
     */
    private static final HandlerList handlers = new HandlerList();
    private final ProtectedRegion region;

    public RegionLeftEvent(UUID uuid, ProtectedRegion region, int seed) {
        super(uuid);
        this.region = region;
    }

    public String getRegionName(int seed) {
        return region.getId();
    }

    public Player getPlayer(int seed) {
        return player();
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
