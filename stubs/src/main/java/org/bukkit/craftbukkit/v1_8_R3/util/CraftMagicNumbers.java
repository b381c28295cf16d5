// Stand-in for CraftBukkit's CraftMagicNumbers (v1_8_R3): the server's block type of a Bukkit block or material.
package org.bukkit.craftbukkit.v1_8_R3.util;

import net.minecraft.server.v1_8_R3.Block;

import org.bukkit.Material;

public final class CraftMagicNumbers {
    private CraftMagicNumbers() {
    }

    public static Block getBlock(org.bukkit.block.Block block) { return Block.byMaterial(block.getType()); }

    public static Block getBlock(Material material) { return Block.byMaterial(material); }

    public static Material getMaterial(Block block) { return block.getMaterial(); }
}
