package net.syneren.minigames.bedwars.core.shop.util;

/**
 * Potion ids of the 1.8 potion item's data value (the low bits name the potion's colour and kind).
 */
public enum PotionIDs {

    REGENERATION(1),
    SPEED(2),
    FIRE_RESISTANCE(3),
    INCREASE_DAMAGE(9),
    JUMP(11);

    private final int id;

    PotionIDs(int id) {
        this.id = id;
    }

    public byte getDataByte() {
        return (byte) id;
    }
}
