/*
 * Carries one heart-item use through Bukkit's event system. The code that fires it builds it with
 * the player, tier and heart amount. Listeners may replace the amount or set the cancelled flag,
 * and the firing code can read both back. Every instance shares the static handler list.
 */
package dev.eldetro.lsc.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player consumes a heart item, before the item is taken. Listeners may change the hearts it gives or
 * cancel it.
 */
public class HeartConsumeEvent extends Event implements Cancellable {

    /**
     * Bukkit needs one list per event class, so getHandlers and the static getHandlerList hand out
     * this same object.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final String tier;
    /**
     * Boxed Integer and not final, so after a listener's setHearts it may hold any value, null
     * included.
     */
    private Integer hearts;
    private boolean cancelled;

    public HeartConsumeEvent(Player player, String tier, Integer hearts) {
        this.player = player;
        this.tier = tier;
        this.hearts = hearts;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTier() {
        return tier;
    }

    public Integer getHearts() {
        return hearts;
    }

    public void setHearts(Integer hearts) {
        this.hearts = hearts;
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
