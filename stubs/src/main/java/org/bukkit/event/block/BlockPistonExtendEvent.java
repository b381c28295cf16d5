// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;

public class BlockPistonExtendEvent extends BlockEvent implements Cancellable {
    private final List<Block> blocks;
    private final BlockFace direction;

    public BlockPistonExtendEvent(Block piston, List<Block> blocks, BlockFace direction) {
        super(piston);
        this.blocks = blocks;
        this.direction = direction;
    }

    /** The blocks the piston pushes. */
    public List<Block> getBlocks() { return new ArrayList<>(blocks); }

    public BlockFace getDirection() { return direction; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
