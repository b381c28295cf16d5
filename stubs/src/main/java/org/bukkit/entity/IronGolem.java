// Stand-in for the Bukkit API's IronGolem: an iron golem.
package org.bukkit.entity;

import org.bukkit.Location;

public class IronGolem extends Creature {
    public IronGolem(Location location) {
        super(EntityType.IRON_GOLEM, location);
    }

    private boolean playerCreated;

    public boolean isPlayerCreated() { return playerCreated; }

    public void setPlayerCreated(boolean playerCreated) { this.playerCreated = playerCreated; }
}
