// Stand-in for the Bukkit API's AnvilInventory: an anvil's two input slots and its result slot.
package org.bukkit.inventory;

public class AnvilInventory extends Inventory {
    public AnvilInventory(InventoryHolder holder, String title) {
        super(holder, 3, title);
        setType(org.bukkit.event.inventory.InventoryType.ANVIL);
    }
}
