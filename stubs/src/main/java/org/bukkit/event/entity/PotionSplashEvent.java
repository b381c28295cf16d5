// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;

public class PotionSplashEvent extends ProjectileHitEvent implements Cancellable {
    private Map<LivingEntity, Double> affected;

    public PotionSplashEvent(ThrownPotion potion, Map<LivingEntity, Double> affected) {
        super(potion);
        this.affected = affected;
    }

    public ThrownPotion getPotion() { return (ThrownPotion) getEntity(); }

    public Collection<LivingEntity> getAffectedEntities() { return new ArrayList<>(affected.keySet()); }

    public double getIntensity(LivingEntity entity) { return affected.getOrDefault(entity, 0.0); }

    public void setIntensity(LivingEntity entity, double intensity) {
        if (intensity <= 0) affected.remove(entity); else affected.put(entity, Math.min(intensity, 1.0));
    }

    private boolean cancelled;

    @Override
    public boolean isCancelled() { return cancelled; }

    @Override
    public void setCancelled(boolean cancel) { this.cancelled = cancel; }
}
