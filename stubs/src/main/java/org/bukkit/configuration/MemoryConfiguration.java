// Stand-in for the Bukkit API class org.bukkit.configuration.MemoryConfiguration.
package org.bukkit.configuration;

import java.util.Map;

public class MemoryConfiguration extends MemorySection implements Configuration {
    protected Configuration defaults;
    protected MemoryConfigurationOptions options;

    public MemoryConfiguration() { }

    public MemoryConfiguration(Configuration defaults) { this.defaults = defaults; }

    @Override public void addDefault(String path, Object value) {
        if (path == null) throw new IllegalArgumentException("Path may not be null");
        if (defaults == null) defaults = new MemoryConfiguration();
        defaults.set(path, value);
    }

    @Override public void addDefaults(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) addDefault(e.getKey(), e.getValue());
    }

    @Override public void addDefaults(Configuration values) {
        for (Map.Entry<String, Object> e : values.getValues(true).entrySet()) {
            if (!(e.getValue() instanceof ConfigurationSection cs)) addDefault(e.getKey(), e.getValue());
            else if (cs.getKeys(false).isEmpty()) addDefault(e.getKey(), cs);
        }
    }

    @Override public void setDefaults(Configuration defaults) {
        if (defaults == null) throw new IllegalArgumentException("Defaults may not be null");
        this.defaults = defaults;
    }

    @Override public Configuration getDefaults() { return defaults; }

    @Override public MemoryConfigurationOptions options() {
        if (options == null) options = new MemoryConfigurationOptions(this);
        return options;
    }
}
