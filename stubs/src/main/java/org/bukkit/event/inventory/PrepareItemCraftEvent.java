// Stand-in for the Bukkit API class of that name: the result of a crafting grid is about to show.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class PrepareItemCraftEvent extends InventoryEvent {
    private final boolean repair;

    public PrepareItemCraftEvent(CraftingInventory what, InventoryView view, boolean isRepair) {
        super(view);
        this.repair = isRepair;
    }

    @Override
    public CraftingInventory getInventory() { return (CraftingInventory) transaction.getTopInventory(); }

    public boolean isRepair() { return repair; }
}
