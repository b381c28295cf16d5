// Stand-in for the Bukkit API interface of that name: a crafting recipe and what it makes.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
