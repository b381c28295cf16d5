/*
 * Holds a game server's proxy name and server type, both fixed at construction, and its map name,
 * the one field setMapName can change afterwards.
 */
package net.fenvolix.minigames.api.panda;

/**
 * What the network knows of one game server.
 */
public class PandaServerInfo {

    private final String bungeeCordName;
    private final String serverType;
    private String mapName;

    public PandaServerInfo(String bungeeCordName, String serverType, String mapName) {
        this.bungeeCordName = bungeeCordName;
        this.serverType = serverType;
        this.mapName = mapName;
    }

    public String getBungeeCordName() {
        return bungeeCordName;
    }

    public String getServerType() {
        return serverType;
    }

    public String getMapName() {
        return mapName;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }
}
