// Stand-in for the Bukkit API's Chicken: a chicken.
package org.bukkit.entity;

import org.bukkit.Location;

public class Chicken extends Creature {
    public Chicken(Location location) {
        super(EntityType.CHICKEN, location);
    }
}
