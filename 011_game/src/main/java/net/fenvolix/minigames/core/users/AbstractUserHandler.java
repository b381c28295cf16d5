package net.fenvolix.minigames.core.users;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The users loaded on this server by id, and how many are still loading (PlayerJoinQuit).
 */
public abstract class AbstractUserHandler<T> {

    private final Map<UUID, T> users = new ConcurrentHashMap<>();
    private final AtomicLong loadingPlayers = new AtomicLong();

    public void increaseLoadingPlayers() {
        loadingPlayers.incrementAndGet();
    }

    public void decreaseLoadingPlayers() {
        loadingPlayers.updateAndGet(count -> Math.max(0L, count - 1L));
    }

    public long getTotalLoadingPlayers() {
        return loadingPlayers.get();
    }

    public boolean isSet(UUID uuid) {
        return users.containsKey(uuid);
    }

    public void add(T user, UUID uuid) {
        users.put(uuid, user);
    }

    public T remove(UUID uuid) {
        return users.remove(uuid);
    }

    public T get(UUID uuid) {
        return users.get(uuid);
    }

    public List<T> getUsers() {
        return new ArrayList<>(users.values());
    }

    /**
     * Forgets every user (the server is refreshed for the next game).
     */
    public void emptyCache() {
        users.clear();
        loadingPlayers.set(0L);
    }
}
