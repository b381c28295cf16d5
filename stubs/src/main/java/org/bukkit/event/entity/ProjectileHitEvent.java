// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;

public class ProjectileHitEvent extends EntityEvent {
    private Entity hitEntity;

    public ProjectileHitEvent(Projectile projectile, Entity hitEntity) {
        super(projectile);
        this.hitEntity = hitEntity;
    }

    public ProjectileHitEvent(Projectile projectile) { this(projectile, null); }

    @Override
    public Projectile getEntity() { return (Projectile) entity; }

    /** The entity hit, or null (a server fork's addition to the 1.8 API). */
    public Entity getHitEntity() { return hitEntity; }
}
