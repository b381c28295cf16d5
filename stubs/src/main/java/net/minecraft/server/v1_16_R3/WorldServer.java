// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): a world; an entity added to it is in the Bukkit world.
package net.minecraft.server.v1_16_R3;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftWorld;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class WorldServer extends World {

    public WorldServer(CraftWorld world) {
        super(world);
    }

    public boolean addEntity(Entity entity) { return addEntity(entity, CreatureSpawnEvent.SpawnReason.DEFAULT); }

    public boolean addEntity(Entity entity, CreatureSpawnEvent.SpawnReason reason) {
        org.bukkit.entity.Entity added = entity.getBukkitEntity();
        getWorld().addEntity(added);
        org.bukkit.Location at = added.getLocation();
        Bukkit.getServer().print("[world " + getWorld().getName() + "] " + added.getName() + " #" + added.getEntityId() + " added at "
                + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
        return true;
    }
}
