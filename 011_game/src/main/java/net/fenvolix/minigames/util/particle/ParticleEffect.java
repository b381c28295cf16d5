/*
 * Each constant's name matches a server EnumParticle constant, which send looks up with
 * valueOf(name()). The display overloads only fill in the default range and pass everything on to
 * send. send builds one packet and sends it to each player in the center's world who is close
 * enough. Block and item particles carry a ParticleData that turns a material and data value into
 * the extra numbers the packet needs.
 */
package net.fenvolix.minigames.util.particle;

import net.minecraft.server.v1_8_R3.EnumParticle;
import net.minecraft.server.v1_8_R3.PacketPlayOutWorldParticles;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * The 1.8 particles, sent as particle packets to the players of the location's world that are within range of it
 * (16 blocks unless a range is given; beyond 256 blocks the packet asks the client to show it from afar).
 */
public enum ParticleEffect {
    /**
     * Only the names matter here: valueOf(name()) maps each one to the server's particle.
     */
    EXPLOSION_NORMAL, EXPLOSION_LARGE, EXPLOSION_HUGE, FIREWORKS_SPARK, WATER_BUBBLE, WATER_SPLASH, WATER_WAKE, SUSPENDED,
    SUSPENDED_DEPTH, CRIT, CRIT_MAGIC, SMOKE_NORMAL, SMOKE_LARGE, SPELL, SPELL_INSTANT, SPELL_MOB, SPELL_MOB_AMBIENT,
    SPELL_WITCH, DRIP_WATER, DRIP_LAVA, VILLAGER_ANGRY, VILLAGER_HAPPY, TOWN_AURA, NOTE, PORTAL, ENCHANTMENT_TABLE, FLAME,
    LAVA, FOOTSTEP, CLOUD, REDSTONE, SNOWBALL, SNOW_SHOVEL, SLIME, HEART, BARRIER, ITEM_CRACK, BLOCK_CRACK, BLOCK_DUST,
    WATER_DROP, ITEM_TAKE, MOB_APPEARANCE;

    /**
     * In blocks; it is squared and compared against each player's squared distance.
     */
    private static final double DEFAULT_RANGE = 16;

    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center) {
        display(offsetX, offsetY, offsetZ, speed, amount, center, DEFAULT_RANGE);
    }

    public void display(float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center, double range) {
        send(null, offsetX, offsetY, offsetZ, speed, amount, center, range);
    }

    public void display(ParticleData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center) {
        display(data, offsetX, offsetY, offsetZ, speed, amount, center, DEFAULT_RANGE);
    }

    public void display(ParticleData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center,
            double range) {
        send(data, offsetX, offsetY, offsetZ, speed, amount, center, range);
    }

    private void send(ParticleData data, float offsetX, float offsetY, float offsetZ, float speed, int amount, Location center,
            double range) {
        // Without a location or world there are no players to send to, so nothing happens.
        if (center == null || center.getWorld() == null) return;
        // The packet is built once and shared by every receiver; without data it carries an empty
        // int array.
        PacketPlayOutWorldParticles packet = new PacketPlayOutWorldParticles(EnumParticle.valueOf(name()), range > 256,
                (float) center.getX(), (float) center.getY(), (float) center.getZ(), offsetX, offsetY, offsetZ, speed, amount,
                data == null ? new int[0] : data.getPacketData());
        // Squares avoid a square root per player: range 16 compares against 256, which is 16
        // blocks.
        double rangeSquared = range * range;
        for (Player player : center.getWorld().getPlayers()) {
            // distanceSquared throws if the worlds differ, but every player here comes from the
            // center's world.
            if (player.getLocation().distanceSquared(center) > rangeSquared) continue;
            // Only a CraftPlayer exposes the connection the packet is sent on; any other Player
            // implementation is skipped.
            if (player instanceof CraftPlayer) {
                ((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
            }
        }
    }

    /** What a block or item particle shows. */
    public abstract static class ParticleData {
        /**
         * The class is abstract though it has no abstract methods, so only BlockData or ItemData
         * can be made.
         */
        private final Material material;
        private final byte data;

        public ParticleData(Material material, byte data) {
            this.material = material;
            this.data = data;
        }

        public Material getMaterial() {
            return material;
        }

        public byte getData() {
            return data;
        }

        /** The 1.8 packet takes the block's id and data as one number. */
        public int[] getPacketData() {
            // The id fills the low 12 bits and the data the bits above: id 1 with data 2 gives 1 |
            // 2 << 12 = 8193.
            return new int[] {material.getId() | (data << 12)};
        }
    }

    public static final class BlockData extends ParticleData {
        public BlockData(Material material, byte data) {
            super(material, data);
        }

        public BlockData(Material material) {
            this(material, (byte) 0);
        }
    }

    public static final class ItemData extends ParticleData {
        public ItemData(Material material, byte data) {
            super(material, data);
        }

        /** The 1.8 packet takes the item's id and data as two numbers. */
        @Override
        public int[] getPacketData() {
            // Two separate ints, the id first and then the data: id 1 with data 2 gives {1, 2}.
            return new int[] {getMaterial().getId(), getData()};
        }
    }
}
