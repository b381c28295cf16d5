// Stand-in for the Bukkit API's Chest: the state of a chest block; its inventory is the live one the world keeps for
// that block.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest extends BlockState implements InventoryHolder {
    public Chest(Block block) {
        super(block);
    }

    @Override
    public Inventory getInventory() { return getBlock().getWorld().containerAt(getBlock()); }

    public Inventory getBlockInventory() { return getInventory(); }
}
