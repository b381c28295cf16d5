// Stand-in for the Bukkit API's World: a flat world (bedrock at y 0, dirt, grass at y 63) whose blocks can be changed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {
    public static final int GROUND = 63;

    public enum Environment { NORMAL, NETHER, THE_END, CUSTOM }

    private final String name;
    private final Environment environment;
    private final UUID uid;
    private final Map<Long, Material> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<Long, org.bukkit.inventory.Inventory> containers = new HashMap<>();
    private Location spawn;
    private long time;
    private boolean pvp = true;
    private final WorldBorder worldBorder = new WorldBorder(this);

    public WorldBorder getWorldBorder() { return worldBorder; }

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
        this.uid = UUID.nameUUIDFromBytes(("World:" + name).getBytes());
        this.spawn = new Location(this, 0.5, GROUND + 1, 0.5);
    }

    public String getName() { return name; }

    public UUID getUID() { return uid; }

    public Environment getEnvironment() { return environment; }

    private static long key(int x, int y, int z) {
        return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
    }

    /** The type of the block at x y z: what was set there, or the flat terrain. */
    public Material typeAt(int x, int y, int z) {
        Material set = blocks.get(key(x, y, z));
        if (set != null) return set;
        if (y == 0) return Material.BEDROCK;
        if (y > 0 && y < GROUND) return Material.DIRT;
        return y == GROUND ? Material.GRASS_BLOCK : Material.AIR;
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        if (type != Material.CHEST) containers.remove(key(x, y, z));
    }

    /** The live inventory of the container block (a chest: 27 slots), made when first asked for. */
    public org.bukkit.inventory.Inventory containerAt(Block block) {
        return containers.computeIfAbsent(key(block.getX(), block.getY(), block.getZ()),
                k -> new org.bukkit.inventory.Inventory(new org.bukkit.block.Chest(block), 27, "Chest"));
    }

    public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }

    public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

    public int getHighestBlockYAt(int x, int z) {
        for (int y = getMaxHeight() - 1; y > getMinHeight(); y--) {
            if (typeAt(x, y, z) != Material.AIR) return y;
        }
        return getMinHeight();
    }

    public int getHighestBlockYAt(Location l) { return getHighestBlockYAt(l.getBlockX(), l.getBlockZ()); }

    public Block getHighestBlockAt(int x, int z) { return getBlockAt(x, getHighestBlockYAt(x, z), z); }

    public Block getHighestBlockAt(Location l) { return getHighestBlockAt(l.getBlockX(), l.getBlockZ()); }

    public int getMaxHeight() { return 320; }

    public int getMinHeight() { return -64; }

    public Chunk getChunkAt(int x, int z) { return new Chunk(this, x, z); }

    public Chunk getChunkAt(Location l) { return getChunkAt(l.getBlockX() >> 4, l.getBlockZ() >> 4); }

    public boolean isChunkLoaded(int x, int z) { return true; }

    public Location getSpawnLocation() { return spawn.clone(); }

    public boolean setSpawnLocation(Location location) {
        spawn = location.clone();
        spawn.setWorld(this);
        return true;
    }

    public boolean setSpawnLocation(int x, int y, int z) { return setSpawnLocation(new Location(this, x, y, z)); }

    public List<Player> getPlayers() {
        List<Player> list = new ArrayList<>();
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getWorld() == this) list.add(p);
        }
        return list;
    }

    public List<Entity> getEntities() {
        List<Entity> list = new ArrayList<>(entities);
        list.removeIf(Entity::isDead);
        list.addAll(getPlayers());
        return list;
    }

    public void addEntity(Entity entity) { entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location.clone(), item);
        addEntity(drop);
        Bukkit.getServer().print("[world " + name + "] item dropped at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + ": " + standin.Show.item(item));
        return drop;
    }

    public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    /** A new entity of the type at the place: a LivingEntity for a living type. */
    public Entity spawnEntity(Location location, org.bukkit.entity.EntityType type) {
        Location at = location.clone();
        at.setWorld(this);
        Entity entity = type.isAlive() ? new org.bukkit.entity.LivingEntity(type, at) : new Entity(type, at);
        addEntity(entity);
        Bukkit.getServer().print("[world " + name + "] " + type.getName() + " #" + entity.getEntityId() + " spawned at " + at.getX() + " " + at.getY() + " " + at.getZ());
        return entity;
    }

    public long getTime() { return time; }

    public void setTime(long time) { this.time = time; }

    public long getFullTime() { return time; }

    public boolean getPVP() { return pvp; }

    public void setPVP(boolean pvp) { this.pvp = pvp; }

    @Override
    public String toString() { return "World{name=" + name + "}"; }
}
