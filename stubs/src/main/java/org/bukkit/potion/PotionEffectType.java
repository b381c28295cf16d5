// Stand-in for the Bukkit API's PotionEffectType: the kinds of potion effect, by name.
package org.bukkit.potion;

import java.util.LinkedHashMap;
import java.util.Map;

public class PotionEffectType {
    private static final Map<String, PotionEffectType> BY_NAME = new LinkedHashMap<>();

    /**
     * Only these 23 kinds are registered here; Bukkit has more, such as GLOWING and LEVITATION.
     */
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED", 1);
    public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING", 3);
    public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE", 5);
    public static final PotionEffectType JUMP = new PotionEffectType("JUMP", 8);
    public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION", 10);
    public static final PotionEffectType DAMAGE_RESISTANCE = new PotionEffectType("DAMAGE_RESISTANCE", 11);
    public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE", 12);
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION", 16);

    public static final PotionEffectType SLOW = new PotionEffectType("SLOW", 2);
    public static final PotionEffectType SLOW_DIGGING = new PotionEffectType("SLOW_DIGGING", 4);
    public static final PotionEffectType HEAL = new PotionEffectType("HEAL", 6);
    public static final PotionEffectType HARM = new PotionEffectType("HARM", 7);
    public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION", 9);
    public static final PotionEffectType WATER_BREATHING = new PotionEffectType("WATER_BREATHING", 13);
    public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY", 14);
    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS", 15);
    public static final PotionEffectType HUNGER = new PotionEffectType("HUNGER", 17);
    public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS", 18);
    public static final PotionEffectType POISON = new PotionEffectType("POISON", 19);
    public static final PotionEffectType WITHER = new PotionEffectType("WITHER", 20);
    public static final PotionEffectType HEALTH_BOOST = new PotionEffectType("HEALTH_BOOST", 21);
    public static final PotionEffectType ABSORPTION = new PotionEffectType("ABSORPTION", 22);
    public static final PotionEffectType SATURATION = new PotionEffectType("SATURATION", 23);

    private final String name;
    private final int id;

    protected PotionEffectType(String name) {
        this(name, 0);
    }

    /** A kind with its 1.8 id. */
    protected PotionEffectType(String name, int id) {
        this.name = name;
        this.id = id;
        BY_NAME.put(name, this);
    }

    /** The 1.8 id of the kind (0 for kinds that came later). */
    public int getId() { return id; }

    public static PotionEffectType getById(int id) {
        for (PotionEffectType t : BY_NAME.values()) if (t.id == id && id != 0) return t;
        return null;
    }

    public static PotionEffectType[] values() { return BY_NAME.values().toArray(new PotionEffectType[0]); }

    public String getName() { return name; }

    /**
     * A null name gives null in this stub, unlike Bukkit, which throws IllegalArgumentException.
     */
    public static PotionEffectType getByName(String name) { return name == null ? null : BY_NAME.get(name.toUpperCase()); }

    @Override
    public String toString() { return "PotionEffectType[" + name + "]"; }
}
