// Stand-in for WorldGuard's SessionManager: the registered handler factories and one Session per player.
package com.sk89q.worldguard.session;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.session.handler.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionManager {
    private final List<Handler.Factory<?>> factories = new CopyOnWriteArrayList<>();
    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();

    /** Adds the factory after the given one (at the end when that is null or not registered). */
    public boolean registerHandler(Handler.Factory<? extends Handler> factory, Handler.Factory<? extends Handler> after) {
        if (factory == null || factories.contains(factory)) return false;
        int at = after == null ? -1 : factories.indexOf(after);
        if (at < 0) factories.add(factory); else factories.add(at + 1, factory);
        return true;
    }

    public boolean unregisterHandler(Handler.Factory<? extends Handler> factory) { return factories.remove(factory); }

    public Session get(LocalPlayer player) { return sessions.computeIfAbsent(player.getUniqueId(), id -> new Session(this)); }

    /** Forgets a player's session (when they leave). */
    public void remove(UUID player) { sessions.remove(player); }

    /** Forgets every factory and session (when WorldGuard stops). */
    public void clear() {
        factories.clear();
        sessions.clear();
    }

    List<Handler.Factory<?>> factories() { return new ArrayList<>(factories); }
}
