// Stand-in for the 1.8 server's living entity (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class EntityLiving extends Entity {
    public EntityLiving(org.bukkit.entity.Entity bukkitEntity) {
        super(bukkitEntity);
    }

    public EntityLiving(World world) {
        super(world);
    }

    public float getHealth() { return (float) ((org.bukkit.entity.LivingEntity) getBukkitEntity()).getHealth(); }
}
