// Stand-in for the Bukkit API's Entity: something with a place in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity implements org.bukkit.metadata.Metadatable {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final int entityId = IDS.incrementAndGet();
    private final EntityType type;
    protected UUID uniqueId = UUID.randomUUID();
    protected Location location;
    private boolean dead;
    private String customName;
    private boolean customNameVisible;
    private Vector velocity = new Vector();
    private int fireTicks;
    private boolean invulnerable;

    public Entity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    private final org.bukkit.metadata.MetadataStore metadata = new org.bukkit.metadata.MetadataStore();

    @Override
    public void setMetadata(String metadataKey, org.bukkit.metadata.MetadataValue newMetadataValue) { metadata.setMetadata(metadataKey, newMetadataValue); }

    @Override
    public java.util.List<org.bukkit.metadata.MetadataValue> getMetadata(String metadataKey) { return metadata.getMetadata(metadataKey); }

    @Override
    public boolean hasMetadata(String metadataKey) { return metadata.hasMetadata(metadataKey); }

    @Override
    public void removeMetadata(String metadataKey, org.bukkit.plugin.Plugin owningPlugin) { metadata.removeMetadata(metadataKey, owningPlugin); }

    private final long spawnTick = org.bukkit.Bukkit.getServer() == null ? 0 : org.bukkit.Bukkit.getServer().getScheduler().getCurrentTick();

    /** The ticks since the entity came into the world. */
    public int getTicksLived() {
        return (int) Math.max(1, org.bukkit.Bukkit.getServer().getScheduler().getCurrentTick() - spawnTick);
    }

    private float fallDistance;

    public float getFallDistance() { return fallDistance; }

    public void setFallDistance(float distance) { this.fallDistance = distance; }

    public int getEntityId() { return entityId; }

    public UUID getUniqueId() { return uniqueId; }

    public EntityType getType() { return type; }

    public String getName() { return customName != null ? customName : type.getName(); }

    public Location getLocation() { return location.clone(); }

    public World getWorld() { return location.getWorld(); }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    public boolean teleport(Entity target) { return teleport(target.getLocation()); }

    /** Paper: teleports (at once here) and completes with the result. */
    public java.util.concurrent.CompletableFuture<Boolean> teleportAsync(Location to) {
        return java.util.concurrent.CompletableFuture.completedFuture(teleport(to));
    }

    /**
     * Worked out here from position alone, unlike a server, where the flag comes from the entity's
     * movement: y must be at most 0.001 above a whole number, as 64.0 is, with a solid block one
     * below (y 63).
     */
    public boolean isOnGround() {
        double y = location.getY();
        return y - Math.floor(y) < 0.001
                && getWorld().typeAt(location.getBlockX(), (int) Math.floor(y - 0.001), location.getBlockZ()).isSolid();
    }

    public boolean isDead() { return dead; }

    /**
     * Only not being dead counts here; Bukkit's isValid is also false for an entity that is not in
     * a world.
     */
    public boolean isValid() { return !dead; }

    public void remove() {
        dead = true;
        if (getWorld() != null) getWorld().removeEntity(this);
    }

    public void setDead(boolean dead) { this.dead = dead; }

    public String getCustomName() { return customName; }

    public void setCustomName(String name) { this.customName = name; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void setCustomNameVisible(boolean visible) { this.customNameVisible = visible; }

    public Vector getVelocity() { return velocity.clone(); }

    public void setVelocity(Vector velocity) { this.velocity = velocity.clone(); }

    public int getFireTicks() { return fireTicks; }

    public void setFireTicks(int ticks) { this.fireTicks = ticks; }

    public boolean isInvulnerable() { return invulnerable; }

    public void setInvulnerable(boolean flag) { this.invulnerable = flag; }

    public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : getWorld().getEntities()) {
            Location l = e.getLocation();
            // Compares locations only; Bukkit tests bounding boxes grown by the given sizes, so
            // large entities can give other results.
            if (e != this && Math.abs(l.getX() - location.getX()) <= dx && Math.abs(l.getY() - location.getY()) <= dy
                    && Math.abs(l.getZ() - location.getZ()) <= dz) {
                list.add(e);
            }
        }
        return list;
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + getName() + "#" + entityId + "}"; }
}
