// Stand-in for the Agones SDK's GameServer record: this game server's name, state, labels and annotations as the
// orchestration keeps them.
package dev.agones.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameServer {
    private final String name;
    private final String state;
    private final Map<String, String> labels;
    private final Map<String, String> annotations;
    private final String address;
    private final int port;

    GameServer(String name, String state, Map<String, String> labels, Map<String, String> annotations, String address, int port) {
        this.name = name;
        this.state = state;
        this.labels = new LinkedHashMap<>(labels);
        this.annotations = new LinkedHashMap<>(annotations);
        this.address = address;
        this.port = port;
    }

    public String getName() { return name; }

    /** Scheduled, RequestReady, Ready, Allocated, Reserved, Shutdown. */
    public String getState() { return state; }

    public Map<String, String> getLabels() { return new LinkedHashMap<>(labels); }

    public Map<String, String> getAnnotations() { return new LinkedHashMap<>(annotations); }

    public String getAddress() { return address; }

    public int getPort() { return port; }
}
