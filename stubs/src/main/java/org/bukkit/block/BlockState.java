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
}
