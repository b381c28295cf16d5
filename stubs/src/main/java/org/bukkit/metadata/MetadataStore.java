// Stand-in server: the metadata values of one entity or block, per key and owning plug-in.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class MetadataStore implements Metadatable {
    private final Map<String, Map<Plugin, MetadataValue>> values = new LinkedHashMap<>();

    @Override
    public synchronized void setMetadata(String metadataKey, MetadataValue value) {
        // A value whose owning plug-in is null is stored under a null key here, whereas Bukkit's
        // metadata store rejects it with IllegalArgumentException.
        values.computeIfAbsent(metadataKey, k -> new LinkedHashMap<>()).put(value.getOwningPlugin(), value);
    }

    @Override
    public synchronized List<MetadataValue> getMetadata(String metadataKey) {
        Map<Plugin, MetadataValue> byPlugin = values.get(metadataKey);
        return byPlugin == null ? new ArrayList<>() : new ArrayList<>(byPlugin.values());
    }

    @Override
    public synchronized boolean hasMetadata(String metadataKey) {
        Map<Plugin, MetadataValue> byPlugin = values.get(metadataKey);
        return byPlugin != null && !byPlugin.isEmpty();
    }

    @Override
    public synchronized void removeMetadata(String metadataKey, Plugin owningPlugin) {
        Map<Plugin, MetadataValue> byPlugin = values.get(metadataKey);
        if (byPlugin != null) {
            byPlugin.remove(owningPlugin);
            if (byPlugin.isEmpty()) values.remove(metadataKey);
        }
    }
}
