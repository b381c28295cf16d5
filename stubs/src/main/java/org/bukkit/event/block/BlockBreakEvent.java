// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockBreakEvent extends BlockEvent implements Cancellable {
    private final Player player;
    private boolean dropItems = true;
    private boolean cancel;
    private int exp;

    public BlockBreakEvent(Block theBlock, Player player) {
        super(theBlock);
        this.player = player;
    }

    public Player getPlayer() { return player; }

    public void setDropItems(boolean dropItems) { this.dropItems = dropItems; }

    public boolean isDropItems() { return dropItems; }

    public int getExpToDrop() { return exp; }

    public void setExpToDrop(int exp) { this.exp = exp; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
