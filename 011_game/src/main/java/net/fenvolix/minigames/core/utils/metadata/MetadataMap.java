/*
 * Keeps one entity's values by string key in a ConcurrentHashMap, which refuses null keys and
 * values. So put turns a null value into a removal, and the reads treat an absent key as null.
 */
package net.fenvolix.minigames.core.utils.metadata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Values the core keeps about one entity, by key. */
public class MetadataMap {

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        // The cast is unchecked: a wrong T fails only where the caller uses the value, with a
        // ClassCastException.
        return (T) values.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(String key, T def) {
        Object value = values.get(key);
        return value == null ? def : (T) value;
    }

    public void remove(String key) {
        values.remove(key);
    }

    public void clear() {
        values.clear();
    }
}
