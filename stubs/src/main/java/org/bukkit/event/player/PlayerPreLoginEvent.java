// Stand-in for the Bukkit API class of that name (the old pre-login event); plug-ins still use its Result with
// AsyncPlayerPreLoginEvent.disallow.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;

public class PlayerPreLoginEvent extends Event {
    public enum Result { ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER }

    private final String name;
    private final InetAddress ipAddress;
    private final UUID uniqueId;

    public PlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) {
        this.name = name;
        this.ipAddress = ipAddress;
        this.uniqueId = uniqueId;
    }

    public String getName() { return name; }

    public InetAddress getAddress() { return ipAddress; }

    public UUID getUniqueId() { return uniqueId; }
}
