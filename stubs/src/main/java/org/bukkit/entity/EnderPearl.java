// Stand-in for the Bukkit API's EnderPearl: a thrown ender pearl.
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderPearl extends Projectile {
    public EnderPearl(Location location) {
        super(EntityType.ENDER_PEARL, location);
    }
}
