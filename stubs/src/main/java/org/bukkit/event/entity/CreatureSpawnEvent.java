// Stand-in for the Bukkit API class of that name (its SpawnReason: why an entity was added to a world).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntityEvent implements org.bukkit.event.Cancellable {
    private final SpawnReason reason;
    private boolean cancelled;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        super(entity);
        this.reason = reason;
    }

    public SpawnReason getSpawnReason() { return reason; }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { this.cancelled = cancel; }

    public enum SpawnReason { NATURAL, SPAWNER, EGG, CUSTOM, COMMAND, DEFAULT, SPAWNER_EGG, BUILD_IRONGOLEM, BREEDING }
}
