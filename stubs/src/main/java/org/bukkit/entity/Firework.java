// Stand-in for the Bukkit API's Firework: a launched rocket; it bursts (shown to the world's players) when detonated.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new standin.ItemMetaImpl();

    public Firework(Location location) {
        super(EntityType.FIREWORK, location);
    }

    public FireworkMeta getFireworkMeta() { return (FireworkMeta) ((standin.ItemMetaImpl) meta).clone(); }

    public void setFireworkMeta(FireworkMeta meta) { this.meta = (FireworkMeta) ((standin.ItemMetaImpl) meta).clone(); }

    public void detonate() {
        if (isDead()) return;
        for (Player p : getWorld().getPlayers()) {
            Bukkit.getServer().print("[to " + p.getName() + "] firework: " + meta.getEffects());
        }
        remove();
    }
}
