// Stand-in for the Bukkit API's BlockState: a block as it is now (Block.getState; a Chest for a chest block).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public Material getType() { return block.getType(); }

    public Location getLocation() { return block.getLocation(); }

    public World getWorld() { return block.getWorld(); }

    /** True while the block is still of the state's kind (the state was taken of a placed block). */
    public boolean isPlaced() { return block.getType() == getType(); }

    public boolean update() { return update(false, true); }

    public boolean update(boolean force) { return update(force, true); }

    /** Writes the state to the world; the stand-in keeps the block's type, so there is nothing else to write. */
    public boolean update(boolean force, boolean applyPhysics) { return true; }
}
