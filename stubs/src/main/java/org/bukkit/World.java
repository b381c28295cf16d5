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

    private final Map<Long, Byte> data = new HashMap<>();

    /** The 1.8 data value of the block at x y z (0 until set; a new type resets it). */
    public byte dataAt(int x, int y, int z) {
        Byte set = data.get(key(x, y, z));
        return set == null ? 0 : set;
    }

    public void setDataAt(int x, int y, int z, byte value) { data.put(key(x, y, z), value); }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(key(x, y, z), type);
        data.remove(key(x, y, z));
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

    private final java.util.Map<org.bukkit.block.Block, org.bukkit.metadata.MetadataStore> blockMetadata = new java.util.HashMap<>();

    /** The metadata plug-ins attached to the block at that place. */
    public synchronized org.bukkit.metadata.MetadataStore metadataAt(org.bukkit.block.Block block) {
        return blockMetadata.computeIfAbsent(block, b -> new org.bukkit.metadata.MetadataStore());
    }

    private final java.util.Map<org.bukkit.block.Block, String[]> signs = new java.util.HashMap<>();

    /** The lines written on the sign at the block, or null. */
    public String[] signLinesAt(org.bukkit.block.Block block) { return signs.get(block); }

    public void setSignLinesAt(org.bukkit.block.Block block, String[] lines) { signs.put(block, lines); }

    /** The chunks that hold an entity or a player (the stand-in's world has no other notion of loaded chunks). */
    public Chunk[] getLoadedChunks() {
        java.util.Set<Chunk> chunks = new java.util.LinkedHashSet<>();
        chunks.add(getChunkAt(getSpawnLocation()));
        for (Entity e : getEntities()) chunks.add(getChunkAt(e.getLocation()));
        return chunks.toArray(new Chunk[0]);
    }

    private boolean storm;
    private boolean thundering;

    public boolean hasStorm() { return storm; }

    public void setStorm(boolean hasStorm) { this.storm = hasStorm; }

    public boolean isThundering() { return thundering; }

    public void setThundering(boolean thundering) { this.thundering = thundering; }

    public Location getSpawnLocation() { return spawn.clone(); }

    public boolean setSpawnLocation(Location location) {
        spawn = location.clone();
        spawn.setWorld(this);
        return true;
    }

    public boolean setSpawnLocation(int x, int y, int z) { return setSpawnLocation(new Location(this, x, y, z)); }

    public java.util.Collection<Entity> getNearbyEntities(Location location, double dx, double dy, double dz) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : getEntities()) {
            Location l = e.getLocation();
            if (Math.abs(l.getX() - location.getX()) <= dx && Math.abs(l.getY() - location.getY()) <= dy
                    && Math.abs(l.getZ() - location.getZ()) <= dz) {
                list.add(e);
            }
        }
        return list;
    }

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

    public List<org.bukkit.entity.LivingEntity> getLivingEntities() {
        List<org.bukkit.entity.LivingEntity> list = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof org.bukkit.entity.LivingEntity) list.add((org.bukkit.entity.LivingEntity) e);
        return list;
    }

    /** Lightning that only shows (no damage, no fire): the world's players are shown it. */
    public void strikeLightningEffect(Location location) {
        for (Player p : getPlayers()) {
            Bukkit.getServer().print("[to " + p.getName() + "] lightning at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        }
    }

    /** A sound at the place: the world's players hear it. */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        for (Player p : getPlayers()) p.playSound(location, sound, volume, pitch);
    }

    /** A visual or sound effect; the stand-in's clients show nothing of it. */
    public void playEffect(Location location, org.bukkit.Effect effect, int data) {
    }

    public boolean createExplosion(double x, double y, double z, float power) { return createExplosion(x, y, z, power, false, true); }

    public boolean createExplosion(double x, double y, double z, float power, boolean setFire) { return createExplosion(x, y, z, power, setFire, true); }

    /**
     * An explosion as a server deals it, simplified: the blocks within the power's reach (but bedrock, obsidian and
     * barriers) become air (fire where a block stood, with setFire), and living entities within twice the power take
     * damage falling off with distance.
     */
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        Location center = new Location(this, x, y, z);
        Bukkit.getServer().print("[world " + name + "] explosion of power " + power + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z));
        int r = (int) Math.ceil(power);
        if (breakBlocks) {
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                if (dx * dx + dy * dy + dz * dz > power * power) continue;
                org.bukkit.block.Block b = getBlockAt((int) Math.floor(x) + dx, (int) Math.floor(y) + dy, (int) Math.floor(z) + dz);
                Material t = b.getType();
                if (t == Material.AIR || t == Material.BEDROCK || t == Material.OBSIDIAN || t == Material.BARRIER) continue;
                b.setType(setFire && dy == 0 ? Material.FIRE : Material.AIR);
            }
        }
        double reach = power * 2.0;
        for (org.bukkit.entity.LivingEntity e : getLivingEntities()) {
            double d = e.getLocation().distance(center);
            if (d > reach) continue;
            double damage = (1 - d / reach) * (power * 7 + 1);
            if (damage > 0) e.damage(damage);
        }
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    public Item dropItem(Location location, ItemStack item) {
        Item drop = new Item(location.clone(), item);
        addEntity(drop);
        Bukkit.getServer().print("[world " + name + "] item dropped at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ() + ": " + standin.Show.item(item));
        return drop;
    }

    public Item dropItemNaturally(Location location, ItemStack item) { return dropItem(location, item); }

    /** The Bukkit class of each entity type that has its own (a spawned entity of the type is one). */
    private static final java.util.Map<org.bukkit.entity.EntityType, Class<? extends Entity>> CLASSES = new java.util.EnumMap<>(org.bukkit.entity.EntityType.class);

    static {
        CLASSES.put(org.bukkit.entity.EntityType.ARMOR_STAND, org.bukkit.entity.ArmorStand.class);
        CLASSES.put(org.bukkit.entity.EntityType.IRON_GOLEM, org.bukkit.entity.IronGolem.class);
        CLASSES.put(org.bukkit.entity.EntityType.SILVERFISH, org.bukkit.entity.Silverfish.class);
        CLASSES.put(org.bukkit.entity.EntityType.CHICKEN, org.bukkit.entity.Chicken.class);
        CLASSES.put(org.bukkit.entity.EntityType.ENDERMAN, org.bukkit.entity.Enderman.class);
        CLASSES.put(org.bukkit.entity.EntityType.SQUID, org.bukkit.entity.Squid.class);
        CLASSES.put(org.bukkit.entity.EntityType.PRIMED_TNT, org.bukkit.entity.TNTPrimed.class);
        CLASSES.put(org.bukkit.entity.EntityType.FIREBALL, org.bukkit.entity.Fireball.class);
        CLASSES.put(org.bukkit.entity.EntityType.ARROW, org.bukkit.entity.Arrow.class);
        CLASSES.put(org.bukkit.entity.EntityType.SNOWBALL, org.bukkit.entity.Snowball.class);
        CLASSES.put(org.bukkit.entity.EntityType.EGG, org.bukkit.entity.Egg.class);
        CLASSES.put(org.bukkit.entity.EntityType.ENDER_PEARL, org.bukkit.entity.EnderPearl.class);
        CLASSES.put(org.bukkit.entity.EntityType.THROWN_EXP_BOTTLE, org.bukkit.entity.ThrownExpBottle.class);
        CLASSES.put(org.bukkit.entity.EntityType.SPLASH_POTION, org.bukkit.entity.ThrownPotion.class);
        CLASSES.put(org.bukkit.entity.EntityType.FIREWORK, org.bukkit.entity.Firework.class);
    }

    /** True when the type has its own entity class in the stand-in. */
    protected static boolean hasOwnClass(org.bukkit.entity.EntityType type) { return CLASSES.containsKey(type); }

    /** Makes (does not add) an entity of the class at the place; a stand-in entity class has a (Location) constructor. */
    protected <T extends Entity> T newEntity(Location at, Class<T> clazz) {
        try {
            return clazz.getConstructor(Location.class).newInstance(at);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot spawn an entity for " + clazz.getName(), e);
        }
    }

    /** A new entity of the class at the place (World.spawn of the 1.8 API). */
    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        Location at = location.clone();
        at.setWorld(this);
        T entity = newEntity(at, clazz);
        addEntity(entity);
        Bukkit.getServer().print("[world " + name + "] " + entity.getType().getName() + " #" + entity.getEntityId() + " spawned at " + at.getX() + " " + at.getY() + " " + at.getZ());
        return entity;
    }

    /** A new entity of the type at the place: a LivingEntity for a living type (its own class where it has one). */
    public Entity spawnEntity(Location location, org.bukkit.entity.EntityType type) {
        Location at = location.clone();
        at.setWorld(this);
        Entity entity = CLASSES.containsKey(type) ? newEntity(at, CLASSES.get(type))
                : type.isAlive() ? new org.bukkit.entity.LivingEntity(type, at) : new Entity(type, at);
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
