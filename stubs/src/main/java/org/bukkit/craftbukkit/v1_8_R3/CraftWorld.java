// Stand-in for CraftBukkit's CraftWorld (v1_8_R3): a Bukkit world with the server's world behind it (getHandle());
// its lit TNT and living entities of types with no class of their own are Craft entities with handles.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftTNTPrimed;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TNTPrimed;

public class CraftWorld extends World {
    private final WorldServer handle = new WorldServer(this);

    public CraftWorld(String name, Environment environment) {
        super(name, environment);
    }

    public WorldServer getHandle() { return handle; }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Entity> T newEntity(Location at, Class<T> clazz) {
        if (clazz == TNTPrimed.class) return (T) new CraftTNTPrimed(at);
        return super.newEntity(at, clazz);
    }

    @Override
    public Entity spawnEntity(Location location, EntityType type) {
        if (type == EntityType.PRIMED_TNT) return spawn(location, TNTPrimed.class);
        if (type.isAlive() && !hasOwnClass(type)) {
            Location at = location.clone();
            at.setWorld(this);
            CraftLivingEntity entity = new CraftLivingEntity(type, at);
            addEntity(entity);
            org.bukkit.Bukkit.getServer().print("[world " + getName() + "] " + type.getName() + " #" + entity.getEntityId() + " spawned at " + at.getX() + " " + at.getY() + " " + at.getZ());
            return entity;
        }
        return super.spawnEntity(location, type);
    }
}
