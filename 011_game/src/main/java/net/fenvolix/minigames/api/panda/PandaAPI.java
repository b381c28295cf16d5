/*
 * Tracks this game server's status, current state text and startup time, and performs two actions.
 * It moves a player to another server through the proxy and it shuts the server down. status
 * starts as BOOTING and startedUp as the construction time, and each changes only through its
 * update method. The proxy name and the map come from the PandaServerInfo passed to the
 * constructor.
 */
package net.fenvolix.minigames.api.panda;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * This game server's side of the network: its info and status, players sent on through the proxy
 * (BungeeCord "Connect" message), shutting the server down.
 */
public class PandaAPI {

    private final JavaPlugin plugin;
    private final PandaServerInfo me;
    private ServerStatus status = ServerStatus.BOOTING;
    private String currentState;
    private long startedUp = System.currentTimeMillis();
    private boolean shuttingDownAfter;

    public PandaAPI(JavaPlugin plugin, PandaServerInfo me) {
        this.plugin = plugin;
        this.me = me;
    }

    public PandaServerInfo getMe() {
        return me;
    }

    /**
     * Every change is logged through the plugin's logger, so status changes show in the server
     * log.
     */
    public void update(ServerStatus status) {
        this.status = status;
        plugin.getLogger().info("Server status: " + status);
    }

    public ServerStatus getStatus() {
        return status;
    }

    public void updateCurrentState(String state) {
        this.currentState = state;
    }

    public String getCurrentState() {
        return currentState;
    }

    /**
     * Resets the start time to the current time.
     */
    public void updateStartupUp() {
        this.startedUp = System.currentTimeMillis();
    }

    public long getStartedUp() {
        return startedUp;
    }

    public void onServerRefreshDone() {
        plugin.getLogger().info("Server refresh done, ready for the next game.");
    }

    public boolean isShuttingDownAfter() {
        return shuttingDownAfter;
    }

    public void setShuttingDownAfter(boolean shuttingDownAfter) {
        this.shuttingDownAfter = shuttingDownAfter;
    }

    public void shutdownServer() {
        shutdownServer("Game over");
    }

    /**
     * Logs the reason first, because Bukkit.shutdown() then begins stopping the server.
     */
    public void shutdownServer(String reason) {
        plugin.getLogger().info("Shutting down the server: " + reason);
        Bukkit.shutdown();
    }

    /**
     * Builds the proxy's plugin-message payload: the sub-channel "Connect", then the target server
     * name, each written with writeUTF. The message goes out through this player's connection, so
     * the player must be online. The plugin must also have registered the outgoing BungeeCord
     * channel.
     */
    public void sendPlayerToServer(Player player, String server, ConnectionType type) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF("Connect");
            out.writeUTF(server);
            player.sendPluginMessage(plugin, "BungeeCord", bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
