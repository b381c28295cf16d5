// Stand-in for the Bukkit API's Block: a place in a world; its type is kept by the world.
package org.bukkit.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block implements org.bukkit.metadata.Metadatable {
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

    /** What breaking the block drops (a copy: changing it changes nothing). */
    public java.util.Collection<org.bukkit.inventory.ItemStack> getDrops() {
        java.util.List<org.bukkit.inventory.ItemStack> drops = new java.util.ArrayList<>();
        Material type = getType();
        // Every non-air item type drops itself here; Bukkit drops by the block's own rules, so
        // grass gives dirt.
        if (type != Material.AIR && type.isItem()) drops.add(new org.bukkit.inventory.ItemStack(type, 1));
        return drops;
    }

    @Override
    public void setMetadata(String metadataKey, org.bukkit.metadata.MetadataValue newMetadataValue) { world.metadataAt(this).setMetadata(metadataKey, newMetadataValue); }

    @Override
    public java.util.List<org.bukkit.metadata.MetadataValue> getMetadata(String metadataKey) { return world.metadataAt(this).getMetadata(metadataKey); }

    @Override
    public boolean hasMetadata(String metadataKey) { return world.metadataAt(this).hasMetadata(metadataKey); }

    @Override
    public void removeMetadata(String metadataKey, org.bukkit.plugin.Plugin owningPlugin) { world.metadataAt(this).removeMetadata(metadataKey, owningPlugin); }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getZ() { return z; }

    public Location getLocation() { return new Location(world, x, y, z); }

    public Material getType() { return world.typeAt(x, y, z); }

    public void setType(Material type) { world.setTypeAt(x, y, z, type); }

    /**
     * applyPhysics is ignored: neighbours are never updated, as they would be on a server when it
     * is true.
     */
    public void setType(Material type, boolean applyPhysics) { setType(type); }

    public byte getData() { return world.dataAt(x, y, z); }

    public void setData(byte data) { world.setDataAt(x, y, z, data); }

    public void setData(byte data, boolean applyPhysics) { setData(data); }

    /** The block's state: a Chest for a chest block. */
    public BlockState getState() {
        Material type = getType();
        if (type == Material.SIGN_POST || type == Material.WALL_SIGN || type == Material.OAK_SIGN) return new Sign(this);
        if (type == Material.STANDING_BANNER) return new Banner(this);
        return type == Material.CHEST ? new Chest(this) : new BlockState(this);
    }

    public boolean isEmpty() { return getType() == Material.AIR; }

    public boolean isLiquid() { return getType() == Material.WATER || getType() == Material.LAVA; }

    public Block getRelative(int dx, int dy, int dz) { return new Block(world, x + dx, y + dy, z + dz); }

    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }

    public Block getRelative(BlockFace face, int distance) {
        return getRelative(face.getModX() * distance, face.getModY() * distance, face.getModZ() * distance);
    }

    /**
     * Only turns the block to air; Bukkit also drops the block's items into the world.
     */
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
