// Stand-in for the Bukkit API's Enderman: an enderman.
package org.bukkit.entity;

import org.bukkit.Location;

public class Enderman extends Creature {
    public Enderman(Location location) {
        super(EntityType.ENDERMAN, location);
    }
}
