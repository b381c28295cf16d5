package dev.eldetro.lsc.api;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired just before a player is killed in the name of another player (the manual kill command, or a combat-log
 * punishment): the death that follows counts as a kill by that player.
 */
public class LSCPlayerByPlayerDeathEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    private final Player victim;
    private final Player killer;

    public LSCPlayerByPlayerDeathEvent(Player victim, Player killer) {
        this.victim = victim;
        this.killer = killer;
    }

    public Player getVictim() {
        return victim;
    }

    public Player getKiller() {
        return killer;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
