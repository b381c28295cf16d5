// Stand-in for the Bukkit API's EnchantingInventory: the item slot (0) and the lapis slot (1).
package org.bukkit.inventory;

public class EnchantingInventory extends Inventory {
    public EnchantingInventory(InventoryHolder holder, String title) {
        super(holder, 2, title);
        setType(org.bukkit.event.inventory.InventoryType.ENCHANTING);
    }

    public void setItem(ItemStack item) { setItem(0, item); }

    public ItemStack getItem() { return getItem(0); }

    public void setSecondary(ItemStack item) { setItem(1, item); }

    public ItemStack getSecondary() { return getItem(1); }
}
