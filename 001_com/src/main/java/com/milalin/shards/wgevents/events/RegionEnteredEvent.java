/*
 * A Bukkit event carrying the one region a player entered, with the region's id as its name. It
 * stores only the player's UUID through RegionEvent, so getPlayer looks the player up again on
 * each call and returns null once that player is offline.
 */
package com.milalin.shards.wgevents.events;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/** A player entered one region. */
public class RegionEnteredEvent extends RegionEvent {
    /**
     * Bukkit needs a static HandlerList per event class, returned by both getHandlers and
     * getHandlerList, before listeners can register for it.
     */
    private static final HandlerList handlers = new HandlerList();
    private final ProtectedRegion region;

    public RegionEnteredEvent(UUID uuid, ProtectedRegion region, int seed) {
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
