// Stand-in for the Polar network plug-in's event: a player booked this game server for his private game.
package net.craftigames.polar.server.privategame.event;

import net.craftigames.polar.common.privategame.PrivateGame;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PrivateGameBookedEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final PrivateGame privateGame;

    public PrivateGameBookedEvent(PrivateGame privateGame) {
        this.privateGame = privateGame;
    }

    public PrivateGame getPrivateGame() { return privateGame; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
