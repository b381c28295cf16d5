// Stand-in for the Bukkit API's CraftingInventory: the result slot (0) and the matrix.
package org.bukkit.inventory;

public class CraftingInventory extends Inventory {
    public CraftingInventory(InventoryHolder holder, int size, String title) {
        super(holder, size, title);
    }

    public ItemStack getResult() { return getItem(0); }

    public void setResult(ItemStack item) { setItem(0, item); }

    public ItemStack[] getMatrix() {
        ItemStack[] matrix = new ItemStack[getSize() - 1];
        for (int i = 1; i < getSize(); i++) matrix[i - 1] = getItem(i);
        return matrix;
    }
}
