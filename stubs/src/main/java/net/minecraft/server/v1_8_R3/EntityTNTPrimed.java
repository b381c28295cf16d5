// Stand-in for the 1.8 server's lit TNT (v1_8_R3): its private field "source" is who lit it (plug-ins set it by
// reflection); the Bukkit TNT's getSource() reads it.
package net.minecraft.server.v1_8_R3;

public class EntityTNTPrimed extends Entity {
    private EntityLiving source;
    public int fuseTicks;

    public EntityTNTPrimed(org.bukkit.entity.TNTPrimed bukkitEntity) {
        super(bukkitEntity);
    }

    public EntityLiving getSource() { return source; }
}
