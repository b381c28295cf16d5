// Stand-in for the Bukkit API's Projectile: a thrown or shot entity and who shot it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.projectiles.ProjectileSource;

public class Projectile extends Entity {
    private ProjectileSource shooter;
    private boolean bounce;

    public Projectile(EntityType type, Location location) {
        super(type, location);
    }

    public ProjectileSource getShooter() { return shooter; }

    public void setShooter(ProjectileSource source) { this.shooter = source; }

    public boolean doesBounce() { return bounce; }

    public void setBounce(boolean doesBounce) { this.bounce = doesBounce; }
}
