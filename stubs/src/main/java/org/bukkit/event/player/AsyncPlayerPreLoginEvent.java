// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {
    public enum Result { ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER }

    private final String name;
    private final InetAddress ipAddress;
    private final UUID uniqueId;
    private Result result = Result.ALLOWED;
    private String message = "";

    public AsyncPlayerPreLoginEvent(String name, InetAddress ipAddress, UUID uniqueId) {
        super(true);
        this.name = name;
        this.ipAddress = ipAddress;
        this.uniqueId = uniqueId;
    }

    public Result getLoginResult() { return result; }

    public void setLoginResult(Result result) { this.result = result; }

    public String getKickMessage() { return message; }

    public void setKickMessage(String message) { this.message = message; }

    public void allow() {
        result = Result.ALLOWED;
        message = "";
    }

    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }

    /** The old form with the old event's Result. */
    public void disallow(PlayerPreLoginEvent.Result result, String message) { disallow(Result.valueOf(result.name()), message); }

    public String getName() { return name; }

    public InetAddress getAddress() { return ipAddress; }

    public UUID getUniqueId() { return uniqueId; }
}
