// Stand-in for the Bukkit API's Block: a place in a world; its type is kept by the world.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Material getType() { return world.typeAt(x, y, z); }

    public void setType(Material type) { world.setTypeAt(x, y, z, type); }

    public void setType(Material type, boolean applyPhysics) { setType(type); }

    /** The block's state: a Chest for a chest block. */
    public BlockState getState() { return getType() == Material.CHEST ? new Chest(this) : new BlockState(this); }

    public boolean isEmpty() { return getType() == Material.AIR; }

    public boolean isLiquid() { return getType() == Material.WATER || getType() == Material.LAVA; }

    public Block getRelative(int dx, int dy, int dz) { return new Block(world, x + dx, y + dy, z + dz); }

    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    public Block getRelative(BlockFace face, int distance) {
        return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
    }

    public boolean breakNaturally() {
        if (isEmpty()) return false;
        setType(Material.AIR);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Block && ((Block) o).world == world && ((Block) o).x == x && ((Block) o).y == y && ((Block) o).z == z;
    }

    @Override
    public int hashCode() { return Objects.hash(world, x, y, z); }

    @Override
    public String toString() { return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}"; }
}
