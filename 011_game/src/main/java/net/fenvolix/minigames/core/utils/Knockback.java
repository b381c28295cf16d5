package net.fenvolix.minigames.core.utils;

import net.fenvolix.minigames.api.user.types.core.User;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/** The push an explosion gives what stands near it: away from the source, with an upward part. */
public class Knockback {

    /** TNT pushes harder sideways than a fireball, a fireball lifts more. */
    public static void onTntKnockback(Entity entity, Location source) {
        push(entity, source, 1.4, 0.7);
    }

    public static void onTntKnockback(User user, Location source) {
        onTntKnockback(user.getPlayer(), source);
    }

    public static void onFireballKnockback(Entity entity, Location source) {
        push(entity, source, 1.1, 0.85);
    }

    public static void onFireballKnockback(User user, Location source) {
        onFireballKnockback(user.getPlayer(), source);
    }

    /**
     * Pushes the entities near the source: the horizontal and vertical strength at the source, falling to the minimum
     * ones at the edge of the explosion's reach (4 blocks).
     */
    public static void onKnockback(Entity source, Location location, double horizontal, double vertical, double minHorizontal,
            double minVertical) {
        for (Entity entity : source.getNearbyEntities(4, 4, 4)) {
            double distance = entity.getLocation().distance(location);
            double factor = Math.max(0, 1 - distance / 4);
            push(entity, location, Math.max(minHorizontal, horizontal * (1 + factor)), Math.max(minVertical, vertical * (1 + factor)));
        }
    }

    /** The explosion's own entity is the source. */
    public static void onKnockback(org.bukkit.event.entity.EntityExplodeEvent event, Location location, double horizontal, double vertical,
            double minHorizontal, double minVertical) {
        onKnockback(event.getEntity(), location, horizontal, vertical, minHorizontal, minVertical);
    }

    private static void push(Entity entity, Location source, double horizontal, double vertical) {
        if (entity == null) return;
        Vector away = entity.getLocation().toVector().subtract(source.toVector());
        away.setY(0);
        if (away.lengthSquared() < 1.0E-4) {
            away = new Vector(0, 0, 0);
        } else {
            away.normalize().multiply(horizontal);
        }
        away.setY(vertical);
        entity.setVelocity(entity.getVelocity().add(away));
    }
}
