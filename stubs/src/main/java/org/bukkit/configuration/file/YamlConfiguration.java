// Stand-in for the Bukkit API class org.bukkit.configuration.file.YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

    @Override public String saveToString() {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(options().indent());
        dump.setIndicatorIndent(options().indent());
        dump.setIndentWithIndicator(true);
        dump.setSplitLines(false);
        dump.setAllowUnicode(true);
        Map<String, Object> tree = sectionToYaml(this);
        if (tree.isEmpty()) return "";
        return new Yaml(new Representer(dump), dump).dump(tree);
    }

    @Override public void loadFromString(String contents) throws InvalidConfigurationException {
        if (contents == null) throw new IllegalArgumentException("Contents cannot be null");
        LoaderOptions load = new LoaderOptions();
        load.setMaxAliasesForCollections(Integer.MAX_VALUE);
        load.setCodePointLimit(Integer.MAX_VALUE);
        Object data;
        try {
            data = new Yaml(new SafeConstructor(load), new Representer(new DumperOptions()), new DumperOptions(), load).load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (data != null && !(data instanceof Map)) throw new InvalidConfigurationException("Top level is not a Map.");
        map.clear();
        if (data == null) return;
        try {
            fillSection(this, (Map<?, ?>) data);
        } catch (RuntimeException e) {
            map.clear();
            throw new InvalidConfigurationException("Could not read configuration: " + e.getMessage(), e);
        }
    }

    @Override public YamlConfigurationOptions options() {
        if (options == null) options = new YamlConfigurationOptions(this);
        return (YamlConfigurationOptions) options;
    }

    /** A missing file gives an empty config silently; any other error is printed and gives an empty config. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (file == null) throw new IllegalArgumentException("File cannot be null");
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException e) {
            // Any IOException or InvalidConfigurationException other than a missing file is
            // printed to standard error and gives a fresh empty config. Bukkit reports these
            // through its logger instead.
            System.err.println("[WARNING] Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        if (reader == null) throw new IllegalArgumentException("Reader cannot be null");
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException e) {
            System.err.println("[WARNING] Cannot load configuration from stream: " + e);
            return new YamlConfiguration();
        }
        return config;
    }

    // ---- loading: maps with "==" become objects, other top-level maps become sections ----

    private static void fillSection(ConfigurationSection section, Map<?, ?> values) {
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map<?, ?> m && !m.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY))
                fillSection(section.createSection(key), m);
            else section.set(key, fromYaml(e.getValue()));
        }
    }

    private static Object fromYaml(Object value) {
        if (value instanceof Map<?, ?> m) {
            if (m.containsKey(ConfigurationSerialization.SERIALIZED_TYPE_KEY)) {
                Map<String, Object> args = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : m.entrySet()) args.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
                return ConfigurationSerialization.deserializeObject(args);
            }
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put(e.getKey(), fromYaml(e.getValue()));
            return out;
        }
        if (value instanceof List<?> l) {
            List<Object> out = new ArrayList<>(l.size());
            for (Object o : l) out.add(fromYaml(o));
            return out;
        }
        return value;
    }

    // ---- saving: sections and serializables become plain maps, collections become lists ----

    private static Map<String, Object> sectionToYaml(ConfigurationSection section) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) out.put(key, toYaml(section.get(key)));
        return out;
    }

    private static Object toYaml(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Date || value instanceof byte[]) return value;
        if (value instanceof ConfigurationSection cs) return sectionToYaml(cs);
        if (value instanceof ConfigurationSerializable s) {
            // Saving registers each serializable class it meets, which Bukkit's saving does not
            // do. As a result, a later load in this stub resolves that class's alias even without
            // an explicit registerClass call.
            ConfigurationSerialization.registerClass(s.getClass());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put(ConfigurationSerialization.SERIALIZED_TYPE_KEY, ConfigurationSerialization.getAlias(s.getClass()));
            for (Map.Entry<String, Object> e : s.serialize().entrySet()) out.put(e.getKey(), toYaml(e.getValue()));
            return out;
        }
        if (value instanceof Map<?, ?> m) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                Object k = e.getKey();
                out.put(k instanceof String || k instanceof Number || k instanceof Boolean ? k : String.valueOf(k), toYaml(e.getValue()));
            }
            return out;
        }
        if (value instanceof Iterable<?> it) {
            List<Object> out = new ArrayList<>();
            for (Object o : it) out.add(toYaml(o));
            return out;
        }
        if (value.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0, n = Array.getLength(value); i < n; i++) out.add(toYaml(Array.get(value, i)));
            return out;
        }
        // An enum is written as its name, and any other unhandled type as its toString text, which
        // a later load reads back as a plain string. Bukkit leaves such values to SnakeYAML's
        // representer.
        if (value instanceof Enum<?> e) return e.name();
        return value.toString();
    }
}
