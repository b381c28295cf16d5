/*
 * Static block checks with no state beyond two material lookups. checkSurrounding reports water or
 * lava touching any of a block's six faces. isBeaconNearby reports whether the block or a
 * neighbour is a location in the task handler's quick beacon map.
 */
package dev.eldetro.lsc.patches;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.tasks.LSCTaskHandler;
import com.cryptomorin.xseries.XMaterial;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class BeaconLiquidFix {
    /**
     * Resolved once when the class loads and compared by identity with each neighbour's type.
     */
    private static Material waterMaterial = XMaterial.WATER.parseMaterial();
    private static Material lavaMaterial = XMaterial.LAVA.parseMaterial();

    public static Boolean checkSurrounding(Block block) {
        // For a block at (0,64,0) with water at (0,65,0), the UP check returns true; diagonal
        // neighbours are not examined.
        if (block.getRelative(BlockFace.NORTH).getType() == waterMaterial || block.getRelative(BlockFace.NORTH).getType() == lavaMaterial) return true;
        if (block.getRelative(BlockFace.SOUTH).getType() == waterMaterial || block.getRelative(BlockFace.SOUTH).getType() == lavaMaterial) return true;
        if (block.getRelative(BlockFace.EAST).getType() == waterMaterial || block.getRelative(BlockFace.EAST).getType() == lavaMaterial) return true;
        if (block.getRelative(BlockFace.WEST).getType() == waterMaterial || block.getRelative(BlockFace.WEST).getType() == lavaMaterial) return true;
        if (block.getRelative(BlockFace.UP).getType() == waterMaterial || block.getRelative(BlockFace.UP).getType() == lavaMaterial) return true;
        if (block.getRelative(BlockFace.DOWN).getType() == waterMaterial || block.getRelative(BlockFace.DOWN).getType() == lavaMaterial) return true;

        return false;
    }

    public static Boolean isBeaconNearby(Block block) {
        LSCTaskHandler taskHandler = LifestealCore.getInstance().getTaskHandler();
        // BlockFace.values() includes SELF and the horizontal diagonals, so the block itself
        // counts too: with a beacon at (10,64,10), a block at (11,64,11) matches through
        // NORTH_WEST.
        for (BlockFace bf : BlockFace.values()) {
            if (taskHandler.getQuickBeaconLocMap().containsKey(block.getRelative(bf).getLocation())) return true;
        }

        return false;
    }
}
