package net.fenvolix.minigames.ingamecosmetics.utils;

import net.minecraft.server.v1_8_R3.EntityWither;
import net.minecraft.server.v1_8_R3.World;

/** The wither class the games register in place of the server's own (EntityManager.registerEntity). */
public class CustomWither extends EntityWither {

    public CustomWither(World world) {
        super(world);
    }
}
