// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): an entity, its Bukkit side being getBukkitEntity(): af() its
// id, ct() its UUID, n() the way its head faces.
package net.minecraft.world.entity;

import java.util.UUID;

import org.bukkit.Location;

public abstract class Entity {
    private float headYaw;

    public abstract org.bukkit.entity.Entity getBukkitEntity();

    public void forceSetPositionRotation(double x, double y, double z, float yaw, float pitch) {
        org.bukkit.entity.Entity bukkit = getBukkitEntity();
        bukkit.teleport(new Location(bukkit.getWorld(), x, y, z, yaw, pitch));
    }

    public void n(float yaw) { this.headYaw = yaw; }

    public float getHeadYaw() { return headYaw; }

    public int af() { return getBukkitEntity().getEntityId(); }

    public UUID ct() { return getBukkitEntity().getUniqueId(); }
}
