package net.fenvolix.minigames.core.utils;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class BlocksUtil {

    /** Sets the block's type without block updates (no physics around it). */
    public static void setBlockSuperFast(Block block, Material material) {
        block.setType(material, false);
    }
}
