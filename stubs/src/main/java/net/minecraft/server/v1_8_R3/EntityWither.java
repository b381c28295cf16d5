// Stand-in for the 1.8 server's wither (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class EntityWither extends EntityLiving {
    public EntityWither(World world) {
        super(world);
    }
}
