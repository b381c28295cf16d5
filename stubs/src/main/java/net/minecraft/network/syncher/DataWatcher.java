// Stand-in for the server internals of 1.17 and later (Spigot names): an entity's synchronised data; a(key, value) sets a value.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class DataWatcher {
    private final Map<DataWatcherObject<?>, Object> values = new HashMap<>();

    public <T> void a(DataWatcherObject<T> key, T value) { values.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataWatcherObject<T> key) { return (T) values.get(key); }
}
