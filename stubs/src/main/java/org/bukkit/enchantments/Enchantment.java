// Stand-in for the Bukkit API class of that name: the enchantments by their legacy and modern names.
package org.bukkit.enchantments;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;

public class Enchantment {
    /**
     * Only enchantments built through the constructor below are known, so values(), getByName and
     * getByKey find none of Bukkit's others, such as looting or depth strider, which Bukkit would
     * return.
     */
    private static final List<Enchantment> ALL = new ArrayList<>();
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new Enchantment("PROTECTION_ENVIRONMENTAL", "protection", 4);
    public static final Enchantment PROTECTION_FIRE = new Enchantment("PROTECTION_FIRE", "fire_protection", 4);
    public static final Enchantment PROTECTION_FALL = new Enchantment("PROTECTION_FALL", "feather_falling", 4);
    public static final Enchantment THORNS = new Enchantment("THORNS", "thorns", 3);
    public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL", "sharpness", 5);
    public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK", "knockback", 2);
    public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT", "fire_aspect", 2);
    public static final Enchantment DIG_SPEED = new Enchantment("DIG_SPEED", "efficiency", 5);
    public static final Enchantment SILK_TOUCH = new Enchantment("SILK_TOUCH", "silk_touch", 1);
    public static final Enchantment DURABILITY = new Enchantment("DURABILITY", "unbreaking", 3);
    public static final Enchantment ARROW_DAMAGE = new Enchantment("ARROW_DAMAGE", "power", 5);
    public static final Enchantment ARROW_KNOCKBACK = new Enchantment("ARROW_KNOCKBACK", "punch", 2);
    public static final Enchantment ARROW_INFINITE = new Enchantment("ARROW_INFINITE", "infinity", 1);
    public static final Enchantment LUCK = new Enchantment("LUCK", "luck_of_the_sea", 3);
    public static final Enchantment MENDING = new Enchantment("MENDING", "mending", 1);

    private final String name;
    private final NamespacedKey key;
    private final int maxLevel;

    protected Enchantment(String name, String key, int maxLevel) {
        this.name = name;
        this.key = NamespacedKey.minecraft(key);
        this.maxLevel = maxLevel;
        ALL.add(this);
    }

    public String getName() { return name; }

    public NamespacedKey getKey() { return key; }

    public int getMaxLevel() { return maxLevel; }

    public int getStartLevel() { return 1; }

    /** By legacy name (DAMAGE_ALL) or modern key (sharpness). */
    public static Enchantment getByName(String name) {
        for (Enchantment e : ALL) {
            if (e.name.equalsIgnoreCase(name) || e.key.getKey().equalsIgnoreCase(name)) return e;
        }
        return null;
    }

    public static Enchantment getByKey(NamespacedKey key) {
        for (Enchantment e : ALL) {
            if (e.key.equals(key)) return e;
        }
        return null;
    }

    public static Enchantment[] values() { return ALL.toArray(new Enchantment[0]); }

    @Override
    public String toString() { return "Enchantment[" + key + ", " + name + "]"; }
}
