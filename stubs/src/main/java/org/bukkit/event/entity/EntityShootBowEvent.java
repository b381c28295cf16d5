// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends EntityEvent implements Cancellable {
    private ItemStack bow;
    private Entity projectile;
    private float force;

    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow, Entity projectile, float force) {
        super(shooter);
        this.bow = bow;
        this.projectile = projectile;
        this.force = force;
    }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }

    public ItemStack getBow() { return bow; }

    public Entity getProjectile() { return projectile; }

    public void setProjectile(Entity projectile) { this.projectile = projectile; }

    public float getForce() { return force; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
