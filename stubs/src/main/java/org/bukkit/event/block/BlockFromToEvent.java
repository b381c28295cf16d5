// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.Cancellable;

/**
 * A null toBlock stays null here; Bukkit's getToBlock would derive it from face.
 */
public class BlockFromToEvent extends BlockEvent implements Cancellable {
    private Block toBlock;
    private BlockFace face;

    public BlockFromToEvent(Block block, Block toBlock, BlockFace face) {
        super(block);
        this.toBlock = toBlock;
        this.face = face;
    }

    public BlockFromToEvent(Block block, Block toBlock) { this(block, toBlock, BlockFace.SELF); }

    public Block getToBlock() { return toBlock; }

    public BlockFace getFace() { return face; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
