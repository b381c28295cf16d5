// Stand-in for WorldGuard's ProtectedRegion: a named box in a world with members and flags.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ProtectedRegion {
    private final String id;
    private final String world;
    private final int minX, minY, minZ, maxX, maxY, maxZ;
    private final Map<StateFlag, StateFlag.State> flags = new ConcurrentHashMap<>();
    private final Set<UUID> members = ConcurrentHashMap.newKeySet();
    private int priority;

    public ProtectedRegion(String id, String world, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id.toLowerCase();
        this.world = world;
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public String getId() { return id; }

    public String getWorldName() { return world; }

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public boolean contains(int x, int y, int z) { return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ; }

    public StateFlag.State getFlag(StateFlag flag) { return flags.get(flag); }

    /** Sets the flag; null unsets it. */
    public void setFlag(StateFlag flag, StateFlag.State state) {
        if (state == null) flags.remove(flag); else flags.put(flag, state);
    }

    /**
     * Members are bare UUIDs here; WorldGuard's DefaultDomain also holds names and groups, and its
     * isMember counts owners and parent regions.
     */
    public Set<UUID> getMembers() { return members; }

    public boolean isMember(UUID player) { return members.contains(player); }
}
