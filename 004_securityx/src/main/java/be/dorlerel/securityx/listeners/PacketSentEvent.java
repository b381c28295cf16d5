/*
 * Bukkit event that carries the player who sent a packet and a cancelled flag. It also holds the
 * single static handler list that Bukkit's event system looks up for this event type.
 */
package be.dorlerel.securityx.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A packet sent by a player. PacketFloodListener counts these per player and cancels the one over
 * the limit.
 */
public class PacketSentEvent extends Event implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    private boolean cancelled;

    public PacketSentEvent(Player player) {
        // Bukkit rejects an event whose async flag does not match the thread it is called on. The
        // flag follows the creating thread, so the event must be called on that same thread.
        super(!Bukkit.isPrimaryThread());
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    /**
     * Bukkit finds the handler list for an event class through this static method; it returns the
     * same list as getHandlers.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
