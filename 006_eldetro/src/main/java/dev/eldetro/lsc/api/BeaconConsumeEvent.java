/*
 * Cancellable Bukkit event that holds the player, a tier name and two replaceable Integer values.
 * Every instance shares one static handler list, which Bukkit reaches through getHandlerList.
 */
package dev.eldetro.lsc.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player places a bound revive beacon, before the item is taken. Listeners may change the revive time
 * and the durability, or cancel it.
 */
public class BeaconConsumeEvent extends Event implements Cancellable {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Player player;
    private final String tier;
    /**
     * Boxed, so this may be null; unboxing a null value throws NullPointerException.
     */
    private Integer reviveTime;
    private Integer durability;
    private boolean cancelled;

    /**
     * Whoever fires the event sees handlers' changes only by reading the getters after the event
     * has been called.
     */
    public BeaconConsumeEvent(Player player, String tier, Integer reviveTime, Integer durability) {
        this.player = player;
        this.tier = tier;
        this.reviveTime = reviveTime;
        this.durability = durability;
    }

    public Player getPlayer() {
        return player;
    }

    public String getTier() {
        return tier;
    }

    public Integer getReviveTime() {
        return reviveTime;
    }

    /**
     * Any value is accepted, null included; nothing here checks the range.
     */
    public void setReviveTime(Integer reviveTime) {
        this.reviveTime = reviveTime;
    }

    public Integer getDurability() {
        return durability;
    }

    public void setDurability(Integer durability) {
        this.durability = durability;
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

    /**
     * Bukkit finds the handler list for this event class through this static method.
     */
    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
