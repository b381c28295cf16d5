// Stand-in for the Polar network plug-in's server side (PolarBukkit): its party manager.
package net.craftigames.polar.server;

import net.craftigames.polar.server.party.PartyManager;

public class PolarServer {
    private static final PolarServer INSTANCE = new PolarServer();
    private final PartyManager partyManager = new PartyManager();

    public static PolarServer getInstance() { return INSTANCE; }

    public PartyManager getPartyManager() { return partyManager; }
}
