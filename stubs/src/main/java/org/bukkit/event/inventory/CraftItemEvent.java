// Stand-in for the Bukkit API class of that name: a click on a crafting result.
package org.bukkit.event.inventory;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.InventoryView;

public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action) {
        super(view, type, slot, click, action);
    }

    @Override
    public CraftingInventory getInventory() { return (CraftingInventory) getView().getTopInventory(); }
}
