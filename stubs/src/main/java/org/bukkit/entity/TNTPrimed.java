// Stand-in for the Bukkit API's TNTPrimed: lit TNT, its fuse and who lit it.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;
    private float yield = 4F;
    private boolean incendiary;
    private Entity source;

    public TNTPrimed(Location location) {
        super(EntityType.PRIMED_TNT, location);
    }

    public int getFuseTicks() { return fuseTicks; }

    public void setFuseTicks(int fuseTicks) { this.fuseTicks = fuseTicks; }

    public float getYield() { return yield; }

    public void setYield(float yield) { this.yield = yield; }

    public boolean isIncendiary() { return incendiary; }

    public void setIsIncendiary(boolean isIncendiary) { this.incendiary = isIncendiary; }

    /** Who lit the TNT, or null. */
    public Entity getSource() { return source; }

    public void setSource(Entity source) { this.source = source; }
}
