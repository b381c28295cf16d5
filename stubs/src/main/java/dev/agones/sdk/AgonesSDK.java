// Stand-in for the Agones game-server SDK (the orchestration that starts, allocates and stops game servers): the
// calls a game server makes about itself. The stand-in keeps the game server's record in memory and logs each change
// as "[agones] ..."; shutdown() stops the stand-in server, as the orchestration would stop the game server.
package dev.agones.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;

public class AgonesSDK {
    // one game server record per (stand-in) server started in this run
    private static final Map<org.bukkit.Server, AgonesSDK> SERVERS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final Map<String, String> labels = new LinkedHashMap<>();
    private final Map<String, String> annotations = new LinkedHashMap<>();
    private String state = "Scheduled";
    private long lastHealth;

    /** The SDK of this game server. */
    public static AgonesSDK connect() { return SERVERS.computeIfAbsent(Bukkit.getServer(), s -> new AgonesSDK()); }

    private synchronized void setState(String state) {
        if (state.equals(this.state)) return;
        this.state = state;
        Bukkit.getServer().print("[agones] game server state: " + state);
    }

    public void ready() { setState("Ready"); }

    public void allocate() { setState("Allocated"); }

    /** Marks the server reserved for the given seconds (0: until changed); then it is Ready again. */
    public void reserve(long seconds) { setState("Reserved"); }

    public void shutdown() {
        setState("Shutdown");
        Bukkit.getServer().shutdown();
    }

    /** A health ping; a server that stops sending them is taken as unhealthy. */
    public synchronized void health() { lastHealth = System.currentTimeMillis(); }

    public synchronized long getLastHealth() { return lastHealth; }

    public synchronized void setLabel(String key, String value) {
        labels.put(key, value);
        Bukkit.getServer().print("[agones] label " + key + "=" + value);
    }

    public synchronized void setAnnotation(String key, String value) {
        annotations.put(key, value);
    }

    public synchronized GameServer getGameServer() {
        return new GameServer("gameserver-" + Bukkit.getServer().getPort(), state, labels, annotations,
                Bukkit.getServer().getIp().isEmpty() ? "127.0.0.1" : Bukkit.getServer().getIp(), Bukkit.getServer().getPort());
    }

    /** Forgets the record (for a new start of the stand-in server in the same run). */
    public synchronized void reset() {
        labels.clear();
        annotations.clear();
        state = "Scheduled";
    }
}
