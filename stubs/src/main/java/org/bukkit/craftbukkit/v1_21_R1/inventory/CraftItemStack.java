// Stand-in for CraftBukkit's CraftItemStack (v1_21_R1): the v1_20_R1 stand-in under this version's package.
package org.bukkit.craftbukkit.v1_21_R1.inventory;

public final class CraftItemStack extends org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack {
}
