// Stand-in for the Bukkit API's Arrow: a shot arrow.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
    public Arrow(Location location) {
        super(EntityType.ARROW, location);
    }

    private boolean critical;
    private int knockbackStrength;

    public boolean isCritical() { return critical; }

    public void setCritical(boolean critical) { this.critical = critical; }

    public int getKnockbackStrength() { return knockbackStrength; }

    /**
     * A negative strength is stored here; Bukkit rejects it.
     */
    public void setKnockbackStrength(int knockbackStrength) { this.knockbackStrength = knockbackStrength; }
}
