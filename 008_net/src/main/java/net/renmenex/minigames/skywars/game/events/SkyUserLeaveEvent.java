/*
 * A Bukkit event carrying the leaving SkyUser, fired from SkyWarsGameManager's quit handler at
 * HIGH priority. The class keeps one static HandlerList, which both getHandlers and getHandlerList
 * return.
 */
package net.renmenex.minigames.skywars.game.events;

import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A user is leaving the server (fired before the user is removed).
 */
public class SkyUserLeaveEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final SkyUser skyUser;

    public SkyUserLeaveEvent(SkyUser skyUser) {
        this.skyUser = skyUser;
    }

    public SkyUser getSkyUser() {
        return skyUser;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
