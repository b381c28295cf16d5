// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.block;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.Cancellable;

public class BlockPhysicsEvent extends BlockEvent implements Cancellable {
    private Material changed;

    public BlockPhysicsEvent(Block block, Material changed) {
        super(block);
        this.changed = changed;
    }

    public Material getChangedType() { return changed; }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
