// Stand-in for the Bukkit API's Chunk: a 16 by 16 column of a world.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() { return world; }

    public int getX() { return x; }

    public int getZ() { return z; }

    public boolean isLoaded() { return true; }

    public boolean load() { return true; }

    /** The stand-in keeps every chunk loaded: unloading saves nothing and the chunk stays as it is. */
    public boolean unload() { return true; }

    public boolean unload(boolean save) { return true; }

    public Block getBlock(int bx, int y, int bz) { return world.getBlockAt((x << 4) + bx, y, (z << 4) + bz); }

    public Entity[] getEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : world.getEntities()) {
            Location l = e.getLocation();
            if (l.getBlockX() >> 4 == x && l.getBlockZ() >> 4 == z) list.add(e);
        }
        return list.toArray(new Entity[0]);
    }

    @Override
    public boolean equals(Object o) { return o instanceof Chunk && ((Chunk) o).world == world && ((Chunk) o).x == x && ((Chunk) o).z == z; }

    @Override
    public int hashCode() { return world.hashCode() * 31 * 31 + x * 31 + z; }
}
