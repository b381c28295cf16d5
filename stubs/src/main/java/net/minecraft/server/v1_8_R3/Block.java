// Stand-in for the 1.8 server's block type (v1_8_R3): one per Bukkit Material (CraftMagicNumbers.getBlock).
package net.minecraft.server.v1_8_R3;

import java.util.EnumMap;
import java.util.Map;

public class Block {
    private static final Map<org.bukkit.Material, Block> BLOCKS = new EnumMap<>(org.bukkit.Material.class);
    private final org.bukkit.Material material;

    private Block(org.bukkit.Material material) {
        this.material = material;
    }

    public static synchronized Block byMaterial(org.bukkit.Material material) {
        return BLOCKS.computeIfAbsent(material, Block::new);
    }

    /**
     * In this stub it returns the Bukkit Material; the server's Block.getMaterial gives its own
     * material type.
     */
    public org.bukkit.Material getMaterial() { return material; }
}
