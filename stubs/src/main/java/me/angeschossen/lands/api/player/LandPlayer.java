// Stand-in for the Lands API's LandPlayer: a member of a land (whether their land is at war).
package me.angeschossen.lands.api.player;

import java.util.UUID;

public class LandPlayer {
    private final UUID id;
    private final boolean inWar;

    public LandPlayer(UUID id, boolean inWar) {
        this.id = id;
        this.inWar = inWar;
    }

    public UUID getUID() { return id; }

    public boolean isInWar() { return inWar; }
}
