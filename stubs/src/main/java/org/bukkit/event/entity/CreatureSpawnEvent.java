// Stand-in for the Bukkit API class of that name (its SpawnReason: why an entity was added to a world).
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent extends EntityEvent {
    private final SpawnReason reason;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        super(entity);
        this.reason = reason;
    }

    public SpawnReason getSpawnReason() { return reason; }

    public enum SpawnReason { NATURAL, SPAWNER, EGG, CUSTOM, COMMAND, DEFAULT, SPAWNER_EGG, BUILD_IRONGOLEM, BREEDING }
}
