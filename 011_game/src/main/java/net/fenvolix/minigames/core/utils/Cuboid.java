/*
 * Lists every block in the box spanned by two corners, both included. The corners are turned into
 * locations only when getBlocks runs, and a corner that yields no location gives an empty list.
 */
package net.fenvolix.minigames.core.utils;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.util.LazyLocation;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

/** The box of blocks between two corners (both included). */
public class Cuboid {

    private final LazyLocation first;
    private final LazyLocation second;

    public Cuboid(LazyLocation first, LazyLocation second) {
        this.first = first;
        this.second = second;
    }

    public List<Block> getBlocks() {
        List<Block> blocks = new ArrayList<>();
        Location a = first.getLocation();
        Location b = second.getLocation();
        // If either corner has no location, the result is empty rather than an error.
        if (a == null || b == null) return blocks;
        // All blocks come from the first corner's world; the second corner's world is not
        // compared.
        World world = a.getWorld();
        // Min and max per axis let the corners come in any order; e.g. x of 5 and 2 runs 2, 3, 4,
        // 5, four columns.
        for (int x = Math.min(a.getBlockX(), b.getBlockX()); x <= Math.max(a.getBlockX(), b.getBlockX()); x++) {
            for (int y = Math.min(a.getBlockY(), b.getBlockY()); y <= Math.max(a.getBlockY(), b.getBlockY()); y++) {
                for (int z = Math.min(a.getBlockZ(), b.getBlockZ()); z <= Math.max(a.getBlockZ(), b.getBlockZ()); z++) {
                    blocks.add(world.getBlockAt(x, y, z));
                }
            }
        }
        return blocks;
    }
}
