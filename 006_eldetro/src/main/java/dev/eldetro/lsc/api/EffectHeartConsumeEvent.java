/*
 * Cancellable Bukkit event carrying only the player and a tier name. Handlers can cancel it but
 * cannot change anything else.
 */
package dev.eldetro.lsc.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player consumes an effect heart item, before the effects are given. Listeners may cancel it.
 */
public class EffectHeartConsumeEvent extends Event implements Cancellable {

    /**
     * One list shared by every instance. Both getHandlers and the static getHandlerList return it,
     * so listeners registered for the class receive each instance.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final String tier;
    private boolean cancelled;

    public EffectHeartConsumeEvent(Player player, String tier) {
        this.player = player;
        this.tier = tier;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTier() {
        return tier;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
