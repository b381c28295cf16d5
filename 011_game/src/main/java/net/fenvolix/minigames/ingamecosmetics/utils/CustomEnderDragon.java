package net.fenvolix.minigames.ingamecosmetics.utils;

import net.minecraft.server.v1_8_R3.EntityEnderDragon;
import net.minecraft.server.v1_8_R3.World;

/** The ender dragon class the games register in place of the server's own (EntityManager.registerEntity). */
public class CustomEnderDragon extends EntityEnderDragon {

    public CustomEnderDragon(World world) {
        super(world);
    }
}
