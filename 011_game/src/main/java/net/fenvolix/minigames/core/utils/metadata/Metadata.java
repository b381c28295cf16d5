package net.fenvolix.minigames.core.utils.metadata;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Entity;

/** Gives each entity its own MetadataMap, made on first use and dropped with the entity. */
public class Metadata {

    private static final Map<Entity, MetadataMap> ENTITIES = Collections.synchronizedMap(new WeakHashMap<>());

    public static MetadataMap provideForEntity(Entity entity) {
        if (entity == null) return null;
        return ENTITIES.computeIfAbsent(entity, e -> new MetadataMap());
    }

    public static boolean hasMetadata(Entity entity) {
        return entity != null && ENTITIES.containsKey(entity);
    }

    public static void remove(Entity entity) {
        ENTITIES.remove(entity);
    }
}
