// Stand-in for CraftBukkit's CraftItemStack (v1_13_R2): copies between the server's item stacks and Bukkit's.
package org.bukkit.craftbukkit.v1_13_R2.inventory;

import net.minecraft.server.v1_13_R2.ItemStack;

public final class CraftItemStack {

    public static ItemStack asNMSCopy(org.bukkit.inventory.ItemStack original) { return ItemStack.of(original); }

    public static org.bukkit.inventory.ItemStack asBukkitCopy(ItemStack original) {
        return original == null ? new org.bukkit.inventory.ItemStack(org.bukkit.Material.AIR) : original.bukkitCopy();
    }
}
