// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryInteractEvent {
    private final Map<Integer, ItemStack> addedItems;

    public InventoryDragEvent(InventoryView what, Map<Integer, ItemStack> slots) {
        super(what);
        this.addedItems = slots;
    }

    public Map<Integer, ItemStack> getNewItems() { return addedItems; }

    private ItemStack oldCursor;

    /** What the cursor held before the drag. */
    public ItemStack getOldCursor() { return oldCursor == null ? null : oldCursor.clone(); }

    public void setOldCursor(ItemStack oldCursor) { this.oldCursor = oldCursor; }

    public Set<Integer> getRawSlots() { return addedItems.keySet(); }
}
