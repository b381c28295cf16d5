// Stand-in for the Bukkit API enum of that name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(true), ARMOR_STAND(true), ENDER_PEARL(false), FISHING_HOOK(false), IRON_GOLEM(true), SILVERFISH(true),
    DROPPED_ITEM(false), ZOMBIE(true), SKELETON(true), CREEPER(true), SPIDER(true), COW(true), PIG(true), SHEEP(true),
    CHICKEN(true), VILLAGER(true), WITHER(true), ENDER_DRAGON(true), FIREBALL(false), PRIMED_TNT(false), ARROW(false),
    SNOWBALL(false), EGG(false), EXPERIENCE_ORB(false), BLAZE(true), ENDERMAN(true), WOLF(true), SLIME(true), SQUID(true), THROWN_EXP_BOTTLE(false), SPLASH_POTION(false), FIREWORK(false), CAVE_SPIDER(true), ENDERMITE(true), UNKNOWN(false);

    private final boolean alive;

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() { return alive; }

    /**
     * Only PLAYER and UNKNOWN are refused here; Bukkit refuses more, such as FISHING_HOOK.
     */
    public boolean isSpawnable() { return this != PLAYER && this != UNKNOWN; }

    public String getName() { return name().toLowerCase(); }
}
