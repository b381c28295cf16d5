// Stand-in for the Polar network plug-in's party manager: the parties sent to this game server.
package net.craftigames.polar.server.party;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.craftigames.polar.server.party.model.PolarParty;

public class PartyManager {
    private final List<PolarParty> parties = new CopyOnWriteArrayList<>();

    public List<PolarParty> getParties() { return parties; }

    public PolarParty getParty(UUID member) {
        for (PolarParty party : parties) if (party.isMember(member)) return party;
        return null;
    }
}
