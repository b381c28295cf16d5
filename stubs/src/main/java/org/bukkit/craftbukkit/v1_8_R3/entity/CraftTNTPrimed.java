// Stand-in for CraftBukkit's CraftTNTPrimed (v1_8_R3): lit TNT whose source is the one its server entity keeps.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityTNTPrimed;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TNTPrimed;

public class CraftTNTPrimed extends TNTPrimed implements CraftEntity {
    private final EntityTNTPrimed entity = new EntityTNTPrimed(this);

    public CraftTNTPrimed(Location location) {
        super(location);
    }

    @Override
    public EntityTNTPrimed getHandle() { return entity; }

    @Override
    public Entity getSource() {
        EntityLiving source = entity.getSource();
        return source == null ? super.getSource() : source.getBukkitEntity();
    }
}
