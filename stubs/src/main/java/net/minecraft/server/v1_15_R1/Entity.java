// Stand-in for the 1.15.2 server internals (v1_15_R1, Spigot names): an entity, its Bukkit side being getBukkitEntity(); placed in a world with spawnIn() and setPosition...().
package net.minecraft.server.v1_15_R1;

import java.util.UUID;

import org.bukkit.Location;

public abstract class Entity {
    private float headYaw;

    public abstract org.bukkit.entity.Entity getBukkitEntity();

    /** Puts it into a world (where it stands until placed). */
    public void spawnIn(World world) {
        org.bukkit.entity.Entity bukkit = getBukkitEntity();
        Location at = bukkit.getLocation().clone();
        at.setWorld(world.getWorld());
        bukkit.teleport(at);
    }

    public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
        org.bukkit.entity.Entity bukkit = getBukkitEntity();
        bukkit.teleport(new Location(bukkit.getWorld(), x, y, z, yaw, pitch));
    }

    public void setPosition(double x, double y, double z) {
        Location at = getBukkitEntity().getLocation();
        setPositionRotation(x, y, z, at.getYaw(), at.getPitch());
    }

    public void setHeadRotation(float yaw) { this.headYaw = yaw; }

    public float getHeadRotation() { return headYaw; }

    public int getId() { return getBukkitEntity().getEntityId(); }

    public UUID getUniqueID() { return getBukkitEntity().getUniqueId(); }
}
