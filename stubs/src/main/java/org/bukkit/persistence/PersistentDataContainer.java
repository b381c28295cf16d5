// Stand-in for the Bukkit API's PersistentDataContainer: values by key, kept as their primitive type (numbers read
// back from YAML are converted to the asked type).
package org.bukkit.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;

public class PersistentDataContainer implements PersistentDataAdapterContext {
    private final Map<NamespacedKey, Object> values = new LinkedHashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, type.toPrimitive(value, this)); }

    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return primitive(key, type) != null; }

    public boolean has(NamespacedKey key) { return values.containsKey(key); }

    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        P p = primitive(key, type);
        return p == null ? null : type.fromPrimitive(p, this);
    }

    public <P, C> C getOrDefault(NamespacedKey key, PersistentDataType<P, C> type, C def) {
        C value = get(key, type);
        return value == null ? def : value;
    }

    /**
     * A stored value of another type gives null, or a number converted to the asked type, where
     * Bukkit's get throws IllegalArgumentException for such a value and has returns false.
     */
    private <P> P primitive(NamespacedKey key, PersistentDataType<P, ?> type) {
        Object o = values.get(key);
        Class<P> want = type.getPrimitiveType();
        if (o == null || want.isInstance(o)) return want.cast(o);
        if (o instanceof Number) {
            Number n = (Number) o;
            Object converted = want == Integer.class ? (Object) n.intValue() : want == Long.class ? (Object) n.longValue()
                    : want == Double.class ? (Object) n.doubleValue() : want == Float.class ? (Object) n.floatValue()
                    : want == Short.class ? (Object) n.shortValue() : want == Byte.class ? (Object) n.byteValue() : null;
            return want.cast(converted);
        }
        return null;
    }

    public void remove(NamespacedKey key) { values.remove(key); }

    public Set<NamespacedKey> getKeys() { return values.keySet(); }

    public boolean isEmpty() { return values.isEmpty(); }

    /** The raw values, for copying and saving. */
    public Map<NamespacedKey, Object> getRaw() { return values; }
}
