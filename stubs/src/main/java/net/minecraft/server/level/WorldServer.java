// Stand-in for the server internals of 1.17 and later (Spigot names): a world; an entity added to it is in the Bukkit world.
package net.minecraft.server.level;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_20_R1.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;

import net.minecraft.world.entity.Entity;

public class WorldServer {
    private final CraftWorld world;

    public WorldServer(CraftWorld world) {
        this.world = world;
    }

    public CraftWorld getWorld() { return world; }

    public boolean addFreshEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        org.bukkit.entity.Entity added = entity.getBukkitEntity();
        added.teleport(added.getLocation().clone());
        world.addEntity(added);
        org.bukkit.Location at = added.getLocation();
        Bukkit.getServer().print("[world " + world.getName() + "] " + added.getName() + " #" + added.getEntityId() + " added at "
                + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
        return true;
    }

    /** The same (its name up to 1.18). */
    public boolean addEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) { return addFreshEntity(entity, reason); }
}
