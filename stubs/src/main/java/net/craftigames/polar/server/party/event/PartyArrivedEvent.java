// Stand-in for the Polar network plug-in's event: every member of a party sent to this server has joined it.
package net.craftigames.polar.server.party.event;

import net.craftigames.polar.server.party.model.PolarParty;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PartyArrivedEvent extends Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final PolarParty party;

    public PartyArrivedEvent(PolarParty party) {
        this.party = party;
    }

    public PolarParty getParty() { return party; }

    @Override
    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }
}
