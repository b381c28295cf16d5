// Stand-in for the Bukkit API's InventoryView: the top inventory a player opened over their own. Raw slots
// 0..top-1 are the top inventory; the raw slots after them are the player's inventory slots in order.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class InventoryView {
    public static final int OUTSIDE = -999;
    private final HumanEntity player;
    private final Inventory top;

    public InventoryView(HumanEntity player, Inventory top) {
        this.player = player;
        if (top == null) {
            top = new Inventory(player, 5, "Crafting");
            top.setType(InventoryType.CRAFTING);
        }
        this.top = top;
    }

    public Inventory getTopInventory() { return top; }

    public Inventory getBottomInventory() { return player.getInventory(); }

    public HumanEntity getPlayer() { return player; }

    public InventoryType getType() { return top.getType(); }

    public String getTitle() { return top.getTitle(); }

    public String getOriginalTitle() { return top.getTitle(); }

    public int countSlots() { return top.getSize() + 36; }

    public Inventory getInventory(int rawSlot) {
        if (rawSlot == OUTSIDE || rawSlot < 0) return null;
        return rawSlot < top.getSize() ? top : getBottomInventory();
    }

    /**
     * Bottom raw slots map to player slots in order here (raw slot top+0 is hotbar slot 0),
     * whereas a server's view puts the 27 main slots first and the hotbar last.
     */
    public int convertSlot(int rawSlot) { return rawSlot < top.getSize() ? rawSlot : rawSlot - top.getSize(); }

    public ItemStack getItem(int rawSlot) {
        Inventory inv = getInventory(rawSlot);
        return inv == null ? null : inv.getItem(convertSlot(rawSlot));
    }

    public void setItem(int rawSlot, ItemStack item) {
        Inventory inv = getInventory(rawSlot);
        if (inv != null) inv.setItem(convertSlot(rawSlot), item);
    }

    public ItemStack getCursor() { return player.getItemOnCursor(); }

    public void setCursor(ItemStack item) { player.setItemOnCursor(item); }

    public void close() { player.closeInventory(); }
}
