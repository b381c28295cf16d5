/*
 * Ranks armor from leather (id 0) up to diamond (id 3); fromId scans the cached values for a
 * matching id and falls back to LEATHER when none matches.
 */
package net.renmenex.minigames.bedwars.shop.item;

public enum ArmorTier {

    LEATHER(0), CHAIN(1), IRON(2), DIAMOND(3);

    public static final ArmorTier[] CACHE;

    static  {
        CACHE = values();
    }

    public static ArmorTier fromId(int id) {
        for (ArmorTier tier : CACHE)
            if (tier.getId() == id) return tier;

        return LEATHER;
    }

    private final int id;

    ArmorTier(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}
