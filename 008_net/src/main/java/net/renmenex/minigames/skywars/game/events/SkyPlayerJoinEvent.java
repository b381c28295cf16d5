/*
 * A Bukkit event carrying the SkyUser whose join SkyWarsGameManager has just handled. As Bukkit
 * requires, one static HandlerList is shared by getHandlers and getHandlerList.
 */
package net.renmenex.minigames.skywars.game.events;

import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A user has joined the game and is set up (team, spawn).
 */
public class SkyPlayerJoinEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final SkyUser player;

    public SkyPlayerJoinEvent(SkyUser player) {
        this.player = player;
    }

    public SkyUser getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
