// Stand-in for the Bukkit API's Silverfish: a silverfish.
package org.bukkit.entity;

import org.bukkit.Location;

public class Silverfish extends Creature {
    public Silverfish(Location location) {
        super(EntityType.SILVERFISH, location);
    }
}
