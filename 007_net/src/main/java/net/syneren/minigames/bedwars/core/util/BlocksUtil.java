package net.syneren.minigames.bedwars.core.util;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;

public class BlocksUtil {

    /** Map blocks that may be broken although nobody placed them. */
    private static final Set<Material> BREAKABLE = EnumSet.of(Material.LONG_GRASS, Material.DOUBLE_PLANT,
            Material.YELLOW_FLOWER, Material.RED_ROSE, Material.DEAD_BUSH, Material.SNOW, Material.WEB);

    /** Entities whose surroundings nobody may build in, by metadata key, with the protected radius. */
    private static final Map<String, Double> PROTECTED = new LinkedHashMap<>();

    static {
        PROTECTED.put("spawn-point", 3.0);
        PROTECTED.put("main-generator", 2.0);
        PROTECTED.put("generator", 2.0);
        PROTECTED.put("shop", 2.0);
        PROTECTED.put("upgrades", 2.0);
    }

    private static final List<BlockFace> OPEN_SIDES = Arrays.asList(BlockFace.UP, BlockFace.NORTH, BlockFace.EAST, BlockFace.SOUTH, BlockFace.WEST);

    /**
     * A block (with bed: both halves of the bed) that has no open side can only be reached by breaking through
     * other blocks, which a client does not do: such a break comes from a nuker.
     */
    public static boolean isNuke(Location location, boolean bed) {
        Block block = location.getBlock();
        Set<Block> target = new HashSet<>();
        target.add(block);
        if (bed) {
            for (BlockFace face : OPEN_SIDES) {
                Block other = block.getRelative(face);
                if (other.getType() == Material.BED_BLOCK) target.add(other);
            }
        }

        for (Block part : target) {
            for (BlockFace face : OPEN_SIDES) {
                Block side = part.getRelative(face);
                if (target.contains(side)) continue;
                if (!side.getType().isSolid()) return false;
            }
        }
        return true;
    }

    public static boolean isBreakable(Material material) {
        return BREAKABLE.contains(material);
    }

    /** True near a team spawn, a generator, a shop or an upgrade keeper. */
    public static boolean preventBuilding(Location location) {
        if (location.getWorld() == null) return false;
        Location center = location.clone().add(0.5, 0.5, 0.5);
        for (Entity entity : location.getWorld().getNearbyEntities(center, 3.5, 3.5, 3.5)) {
            for (Map.Entry<String, Double> entry : PROTECTED.entrySet()) {
                if (entity.hasMetadata(entry.getKey())
                        && Math.abs(entity.getLocation().getX() - center.getX()) <= entry.getValue() + 0.5
                        && Math.abs(entity.getLocation().getZ() - center.getZ()) <= entry.getValue() + 0.5
                        && Math.abs(entity.getLocation().getY() - center.getY()) <= entry.getValue() + 1.5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leaves in an explosion's block list only what it may break: no beds, no (blast proof) glass unless breakGlass,
     * nothing in a protected zone, and when placedBlocks is given only blocks placed in the game.
     */
    public static void checkExplosion(Supplier<List<Block>> blocks, boolean breakGlass, int explosionY, List<Block> placedBlocks) {
        List<Block> list = blocks.get();
        list.removeIf(block -> {
            Material type = block.getType();
            if (type == Material.BED_BLOCK) return true;
            if (!breakGlass && (type == Material.GLASS || type == Material.STAINED_GLASS)) return true;
            if (placedBlocks != null && !placedBlocks.contains(block)) return true;
            return preventBuilding(block.getLocation());
        });
    }

    public static String getMaterialName(Material material) {
        switch (material) {
            case WOOL:
                return "Wool";
            case STAINED_GLASS:
                return "Glass (Blast Proof)";
            case STAINED_CLAY:
                return "Hardened Clay";
            default:
                String name = material.name().replace('_', ' ').toLowerCase();
                return Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
    }
}
