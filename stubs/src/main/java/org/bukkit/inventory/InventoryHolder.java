// Stand-in for the Bukkit API interface of that name.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
