// Stand-in for the Polar network's record of a private game: this server, booked by its owner.
package standin.plugins;

import java.util.UUID;

import net.craftigames.polar.common.privategame.PrivateGame;

public class BookedPrivateGame implements PrivateGame {
    private final UUID owner;
    private final String serverType;
    private final String mapName;
    private String bungeeName;
    private boolean booted;
    private boolean allowSpectators = true;

    public BookedPrivateGame(UUID owner, String serverType, String mapName) {
        this.owner = owner;
        this.serverType = serverType;
        this.mapName = mapName;
    }

    @Override public UUID getOwner() { return owner; }
    @Override public String getServerType() { return serverType; }
    @Override public String getMapName() { return mapName; }
    @Override public void setBungeeName(String bungeeName) { this.bungeeName = bungeeName; }
    @Override public String getBungeeName() { return bungeeName; }
    @Override public void setBooted(boolean booted) { this.booted = booted; }
    @Override public boolean isBooted() { return booted; }
    @Override public boolean isAllowSpectators() { return allowSpectators; }
    @Override public void setAllowSpectators(boolean allowSpectators) { this.allowSpectators = allowSpectators; }
}
