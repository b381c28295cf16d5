// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
    protected boolean cancel;
    protected boolean canBuild = true;
    protected Block placedAgainst;
    protected ItemStack itemInHand;
    protected Player player;

    /**
     * This constructor leaves replacedBlockState null, so getBlockReplacedState then returns null;
     * Bukkit's own constructors always take the replaced block state.
     */
    public BlockPlaceEvent(Block placedBlock, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
        super(placedBlock);
        this.placedAgainst = placedAgainst;
        this.itemInHand = itemInHand;
        this.player = thePlayer;
        this.canBuild = canBuild;
    }

    protected org.bukkit.block.BlockState replacedBlockState;

    public BlockPlaceEvent(Block placedBlock, org.bukkit.block.BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
        this(placedBlock, placedAgainst, itemInHand, thePlayer, canBuild);
        this.replacedBlockState = replacedBlockState;
    }

    public org.bukkit.block.BlockState getBlockReplacedState() { return replacedBlockState; }

    public Player getPlayer() { return player; }

    public Block getBlockPlaced() { return getBlock(); }

    public Block getBlockAgainst() { return placedAgainst; }

    public ItemStack getItemInHand() { return itemInHand; }

    public boolean canBuild() { return canBuild; }

    public void setBuild(boolean canBuild) { this.canBuild = canBuild; }

    @Override
    public boolean isCancelled() { return cancel; }

    @Override
    public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
