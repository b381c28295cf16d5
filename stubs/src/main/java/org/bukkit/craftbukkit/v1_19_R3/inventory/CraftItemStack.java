// Stand-in for CraftBukkit's CraftItemStack (v1_19_R3): the v1_20_R1 stand-in under this version's package.
package org.bukkit.craftbukkit.v1_19_R3.inventory;

public final class CraftItemStack extends org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack {
}
