// Stand-in for the 1.8 server's ender dragon (v1_8_R3).
package net.minecraft.server.v1_8_R3;

public class EntityEnderDragon extends EntityLiving {
    public EntityEnderDragon(World world) {
        super(world);
    }
}
