// Stand-in for the Bukkit API's Fireball: a fireball.
package org.bukkit.entity;

import org.bukkit.Location;

public class Fireball extends Projectile {
    public Fireball(Location location) {
        super(EntityType.FIREBALL, location);
    }

    private org.bukkit.util.Vector direction = new org.bukkit.util.Vector();
    private float yield = 1F;
    private boolean incendiary = true;

    public org.bukkit.util.Vector getDirection() { return direction.clone(); }

    /**
     * Only stored here; a server's fireball is also steered by it.
     */
    public void setDirection(org.bukkit.util.Vector direction) { this.direction = direction.clone(); }

    public float getYield() { return yield; }

    public void setYield(float yield) { this.yield = yield; }

    public boolean isIncendiary() { return incendiary; }

    public void setIsIncendiary(boolean isIncendiary) { this.incendiary = isIncendiary; }
}
