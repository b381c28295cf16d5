// Stand-in for CraftBukkit's CraftLivingEntity (v1_8_R3): a living entity (of a type with no class of its own in the
// stand-in) with the server's entity behind it.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends LivingEntity implements CraftEntity {
    private final EntityLiving entity = new EntityLiving(this);

    public CraftLivingEntity(EntityType type, Location location) {
        super(type, location);
    }

    @Override
    public EntityLiving getHandle() { return entity; }
}
