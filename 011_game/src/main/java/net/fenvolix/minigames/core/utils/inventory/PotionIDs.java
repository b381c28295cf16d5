package net.fenvolix.minigames.core.utils.inventory;

/** The 1.8 potion data values (the low bits of a potion item's damage), which give a potion its colour and name. */
public enum PotionIDs {
    REGENERATION(1),
    SPEED(2),
    FIRE_RESISTANCE(3),
    POISON(4),
    INSTANT_HEAL(5),
    NIGHT_VISION(6),
    WEAKNESS(8),
    INCREASE_DAMAGE(9),
    SLOW(10),
    JUMP(11),
    INSTANT_DAMAGE(12),
    WATER_BREATHING(13),
    INVISIBILITY(14);

    private final int data;

    PotionIDs(int data) {
        this.data = data;
    }

    public byte getDataByte() {
        return (byte) data;
    }
}
