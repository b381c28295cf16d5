// Stand-in for the 1.12.2 server internals (v1_12_R1, Spigot names): an item stack, here a copy of a Bukkit one (equal when the Bukkit stacks are equal); EMPTY for nothing.
package net.minecraft.server.v1_12_R1;

import java.util.Objects;

import org.bukkit.Material;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    private final org.bukkit.inventory.ItemStack item;

    private ItemStack(org.bukkit.inventory.ItemStack item) {
        this.item = item;
    }

    public static ItemStack of(org.bukkit.inventory.ItemStack item) {
        return item == null || item.getType() == Material.AIR ? EMPTY : new ItemStack(item.clone());
    }

    /** The stand-in's way back to Bukkit (CraftItemStack.asBukkitCopy): a copy of the Bukkit stack, air for nothing. */
    public org.bukkit.inventory.ItemStack bukkitCopy() { return item == null ? new org.bukkit.inventory.ItemStack(Material.AIR) : item.clone(); }

    @Override
    public boolean equals(Object o) { return o instanceof ItemStack && Objects.equals(item, ((ItemStack) o).item); }

    @Override
    public int hashCode() { return Objects.hashCode(item); }

    @Override
    public String toString() { return item == null ? "nothing" : standin.Show.item(item); }
}
