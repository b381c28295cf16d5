package com.milalin.shards.wgevents.events;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * A player's move across WorldGuard region borders, fired by Entry; cancelling it makes WorldGuard refuse the move.
 */
public abstract class RegionEvent extends Event implements Cancellable {
    private final UUID uuid;
    private boolean cancelled;

    protected RegionEvent(UUID uuid) {
        this.uuid = uuid;
    }

    protected Player player() {
        return Bukkit.getPlayer(uuid);
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
