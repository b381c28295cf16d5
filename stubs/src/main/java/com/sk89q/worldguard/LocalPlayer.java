// Stand-in for WorldGuard's LocalPlayer: a player as WorldGuard's queries see them.
package com.sk89q.worldguard;

import java.util.UUID;

public class LocalPlayer {
    private final UUID uniqueId;
    private final String name;

    public LocalPlayer(UUID uniqueId, String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public UUID getUniqueId() { return uniqueId; }

    public String getName() { return name; }
}
