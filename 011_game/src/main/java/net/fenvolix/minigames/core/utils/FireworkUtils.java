package net.fenvolix.minigames.core.utils;

import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

public class FireworkUtils {

    /** Launches a firework with the effect; an instant one bursts on the next tick, where it was launched. */
    public static Firework spawnFirework(Location location, FireworkEffect.Builder effect, boolean instant) {
        Firework firework = location.getWorld().spawn(location, Firework.class);
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(effect.build());
        meta.setPower(instant ? 0 : 1);
        firework.setFireworkMeta(meta);
        if (instant) {
            Schedulers.runTaskLater(firework::detonate, 1L);
        }
        return firework;
    }
}
