package net.syneren.minigames.bedwars.core.util;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.Location;
import org.bukkit.entity.Fireball;
import org.bukkit.util.Vector;

public class EntityUtil {

    /** A fireball launched by the user from the eye location, flying where the eye looks. */
    public static Fireball spawnFireball(IngameUser user, Location eye) {
        Vector direction = eye.getDirection().normalize();
        Fireball fireball = eye.getWorld().spawn(eye.clone().add(direction.clone().multiply(1.5)), Fireball.class);
        fireball.setShooter(user.getPlayer());
        fireball.setDirection(direction);
        fireball.setIsIncendiary(false);
        fireball.setYield(2.0f);
        return fireball;
    }
}
