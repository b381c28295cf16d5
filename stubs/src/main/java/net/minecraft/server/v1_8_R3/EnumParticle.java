// Stand-in for the 1.8 server's particle kinds (v1_8_R3), with their 1.8 ids.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
    EXPLOSION_NORMAL(0), EXPLOSION_LARGE(1), EXPLOSION_HUGE(2), FIREWORKS_SPARK(3), WATER_BUBBLE(4), WATER_SPLASH(5),
    WATER_WAKE(6), SUSPENDED(7), SUSPENDED_DEPTH(8), CRIT(9), CRIT_MAGIC(10), SMOKE_NORMAL(11), SMOKE_LARGE(12), SPELL(13),
    SPELL_INSTANT(14), SPELL_MOB(15), SPELL_MOB_AMBIENT(16), SPELL_WITCH(17), DRIP_WATER(18), DRIP_LAVA(19),
    VILLAGER_ANGRY(20), VILLAGER_HAPPY(21), TOWN_AURA(22), NOTE(23), PORTAL(24), ENCHANTMENT_TABLE(25), FLAME(26),
    LAVA(27), FOOTSTEP(28), CLOUD(29), REDSTONE(30), SNOWBALL(31), SNOW_SHOVEL(32), SLIME(33), HEART(34), BARRIER(35),
    ITEM_CRACK(36), BLOCK_CRACK(37), BLOCK_DUST(38), WATER_DROP(39), ITEM_TAKE(40), MOB_APPEARANCE(41);

    /**
     * Only the id is kept; the server's enum also holds each particle's name and how many data
     * ints it takes.
     */
    private final int id;

    EnumParticle(int id) {
        this.id = id;
    }

    public int c() { return id; }

    public static EnumParticle a(int id) {
        for (EnumParticle p : values()) if (p.id == id) return p;
        return null;
    }
}
