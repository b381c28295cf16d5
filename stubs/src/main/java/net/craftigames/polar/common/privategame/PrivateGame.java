// Stand-in for the Polar network plug-in's PrivateGame: a game server booked by one player for a private match.
package net.craftigames.polar.common.privategame;

import java.util.UUID;

public interface PrivateGame {
    UUID getOwner();

    String getServerType();

    String getMapName();

    void setBungeeName(String bungeeName);

    String getBungeeName();

    void setBooted(boolean booted);

    boolean isBooted();

    boolean isAllowSpectators();

    void setAllowSpectators(boolean allowSpectators);
}
