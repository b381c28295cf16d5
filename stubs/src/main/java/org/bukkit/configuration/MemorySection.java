// Stand-in for the Bukkit API class org.bukkit.configuration.MemorySection.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Location;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final Configuration root;
    private final ConfigurationSection parent;
    private final String path;
    private final String fullPath;

    /** Root constructor: only for Configuration implementations. */
    protected MemorySection() {
        if (!(this instanceof Configuration)) throw new IllegalStateException("Root MemorySection must be a Configuration");
        this.root = (Configuration) this;
        this.parent = null;
        this.path = "";
        this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        if (parent == null || path == null) throw new IllegalArgumentException("Parent and path cannot be null");
        this.parent = parent;
        this.path = path;
        this.root = parent.getRoot();
        this.fullPath = createPath(parent, path);
    }

    /** Path of key inside section, relative to the root. */
    public static String createPath(ConfigurationSection section, String key) {
        String current = section.getCurrentPath();
        if (current == null || current.isEmpty()) return key == null ? "" : key;
        if (key == null || key.isEmpty()) return current;
        return current + section.getRoot().options().pathSeparator() + key;
    }

    private char sep() { return root.options().pathSeparator(); }

    private boolean copyDefaults() { return root.options().copyDefaults(); }

    private Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    @Override public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        char sep = sep();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection cs)
                for (String k : cs.getKeys(true)) keys.add(e.getKey() + sep + k);
        }
        // Default keys come after the section's own here and in getValues; Bukkit adds the
        // defaults first, so the contents match but the order does not.
        if (copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) keys.addAll(defaults.getKeys(deep));
        }
        return keys;
    }

    @Override public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        char sep = sep();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            values.put(e.getKey(), e.getValue());
            if (deep && e.getValue() instanceof ConfigurationSection cs)
                for (Map.Entry<String, Object> s : cs.getValues(true).entrySet()) values.put(e.getKey() + sep + s.getKey(), s.getValue());
        }
        if (copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) for (Map.Entry<String, Object> e : defaults.getValues(deep).entrySet()) values.putIfAbsent(e.getKey(), e.getValue());
        }
        return values;
    }

    @Override public boolean contains(String path) { return contains(path, false); }

    @Override public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    @Override public boolean isSet(String path) {
        return copyDefaults() ? contains(path) : get(path, null) != null;
    }

    @Override public String getCurrentPath() { return fullPath; }
    @Override public String getName() { return path; }
    @Override public Configuration getRoot() { return root; }
    @Override public ConfigurationSection getParent() { return parent; }

    @Override public Object get(String path) { return get(path, getDefault(path)); }

    @Override public Object get(String path, Object def) {
        if (path == null) throw new IllegalArgumentException("Path cannot be null");
        if (path.isEmpty()) return this;
        int i = path.indexOf(sep());
        if (i < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        // A parent that exists only in the defaults is not created here, while Bukkit's get
        // creates it as an empty section on the way down.
        Object child = map.get(path.substring(0, i));
        return child instanceof ConfigurationSection cs ? cs.get(path.substring(i + 1), def) : def;
    }

    @Override public void set(String path, Object value) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Cannot set to an empty path");
        int i = path.indexOf(sep());
        if (i >= 0) {
            String key = path.substring(0, i);
            Object child = map.get(key);
            ConfigurationSection section;
            if (child instanceof ConfigurationSection cs) section = cs;
            else if (value == null) return;
            else section = createSection(key);
            section.set(path.substring(i + 1), value);
            return;
        }
        // Bukkit stores a Map or another section exactly as given; this stub turns a Map into a
        // new section and copies another section's top-level values into a fresh one.
        if (value == null) map.remove(path);
        else if (value instanceof Map<?, ?> m) createSection(path, m);
        else if (value instanceof ConfigurationSection cs && !(cs.getParent() == this && path.equals(cs.getName())))
            createSection(path, cs.getValues(false));
        else map.put(path, value);
    }

    @Override public ConfigurationSection createSection(String path) {
        if (path == null || path.isEmpty()) throw new IllegalArgumentException("Cannot create section at empty path");
        int i = path.indexOf(sep());
        if (i >= 0) {
            String key = path.substring(0, i);
            Object child = map.get(key);
            ConfigurationSection section = child instanceof ConfigurationSection cs ? cs : createSection(key);
            return section.createSection(path.substring(i + 1));
        }
        MemorySection section = new MemorySection(this, path);
        map.put(path, section);
        return section;
    }

    @Override public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            String key = String.valueOf(e.getKey());
            if (e.getValue() instanceof Map<?, ?> m) section.createSection(key, m);
            else section.set(key, e.getValue());
        }
        return section;
    }

    private static boolean isScalar(Object o) {
        return o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character;
    }

    @Override public String getString(String path) {
        Object v = get(path);
        // Only strings, numbers, booleans and characters become text here; Bukkit returns toString
        // of any non-null value, a list included.
        return isScalar(v) ? v.toString() : null;
    }

    @Override public String getString(String path, String def) {
        Object v = get(path, def);
        return isScalar(v) ? v.toString() : def;
    }

    @Override public boolean isString(String path) { return get(path) instanceof String; }

    /**
     * Without a given default, a set value of the wrong type gives 0 here, and false or null in
     * the like getters below; Bukkit falls back to the defaults' value for the path when it has
     * the right type, so value x with default 5 gives 0 here but 5 in Bukkit.
     */
    @Override public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
    @Override public int getInt(String path, int def) { return get(path, def) instanceof Number n ? n.intValue() : def; }
    @Override public boolean isInt(String path) { return get(path) instanceof Integer; }

    @Override public boolean getBoolean(String path) { return get(path) instanceof Boolean b && b; }
    @Override public boolean getBoolean(String path, boolean def) { return get(path, def) instanceof Boolean b ? b : def; }
    @Override public boolean isBoolean(String path) { return get(path) instanceof Boolean; }

    @Override public double getDouble(String path) { return get(path) instanceof Number n ? n.doubleValue() : 0; }
    @Override public double getDouble(String path, double def) { return get(path, def) instanceof Number n ? n.doubleValue() : def; }
    @Override public boolean isDouble(String path) { return get(path) instanceof Double; }

    @Override public long getLong(String path) { return get(path) instanceof Number n ? n.longValue() : 0; }
    @Override public long getLong(String path, long def) { return get(path, def) instanceof Number n ? n.longValue() : def; }
    @Override public boolean isLong(String path) { return get(path) instanceof Long; }

    @Override public List<?> getList(String path) { return get(path) instanceof List<?> l ? l : null; }
    @Override public List<?> getList(String path, List<?> def) { return get(path, def) instanceof List<?> l ? l : def; }
    @Override public boolean isList(String path) { return get(path) instanceof List; }

    @Override public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        List<?> list = getList(path);
        // Takes any non-null element as text; Bukkit keeps only strings and primitive wrappers, so
        // a map or list element is skipped there.
        if (list != null) for (Object o : list) if (o != null) out.add(o.toString());
        return out;
    }

    @Override public List<Integer> getIntegerList(String path) {
        List<Integer> out = new ArrayList<>();
        List<?> list = getList(path);
        // Strings are trimmed before parsing here and in getLongList; Bukkit parses them
        // untrimmed, so an element such as " 5" is dropped there.
        if (list != null) for (Object o : list) {
            if (o instanceof Number n) out.add(n.intValue());
            else if (o instanceof Character c) out.add((int) c);
            else if (o instanceof String s) try { out.add(Integer.valueOf(s.trim())); } catch (NumberFormatException ignored) { }
        }
        return out;
    }

    @Override public List<Double> getDoubleList(String path) {
        List<Double> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            if (o instanceof Number n) out.add(n.doubleValue());
            else if (o instanceof Character c) out.add((double) c);
            else if (o instanceof String s) try { out.add(Double.valueOf(s.trim())); } catch (NumberFormatException ignored) { }
        }
        return out;
    }

    @Override public List<Long> getLongList(String path) {
        List<Long> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) {
            if (o instanceof Number n) out.add(n.longValue());
            else if (o instanceof Character c) out.add((long) c);
            else if (o instanceof String s) try { out.add(Long.valueOf(s.trim())); } catch (NumberFormatException ignored) { }
        }
        return out;
    }

    @Override public List<Map<?, ?>> getMapList(String path) {
        List<Map<?, ?>> out = new ArrayList<>();
        List<?> list = getList(path);
        if (list != null) for (Object o : list) if (o instanceof Map<?, ?> m) out.add(m);
        return out;
    }

    @Override public <T> T getObject(String path, Class<T> clazz) {
        Object v = get(path);
        return clazz.isInstance(v) ? clazz.cast(v) : null;
    }

    @Override public <T> T getObject(String path, Class<T> clazz, T def) {
        Object v = get(path, def);
        return clazz.isInstance(v) ? clazz.cast(v) : def;
    }

    @Override public <T extends ConfigurationSerializable> T getSerializable(String path, Class<T> clazz) { return getObject(path, clazz); }

    @Override public ItemStack getItemStack(String path) { return getObject(path, ItemStack.class); }
    @Override public ItemStack getItemStack(String path, ItemStack def) { return getObject(path, ItemStack.class, def); }
    @Override public Location getLocation(String path) { return getObject(path, Location.class); }
    @Override public Location getLocation(String path, Location def) { return getObject(path, Location.class, def); }

    @Override public ConfigurationSection getConfigurationSection(String path) {
        Object v = get(path, null);
        if (v != null) return v instanceof ConfigurationSection cs ? cs : null;
        // Only in the defaults: make an empty section here that falls back to them.
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

    @Override public ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        if (defaults == null) return null;
        return defaults.get(fullPath) instanceof ConfigurationSection cs ? cs : null;
    }

    @Override public void addDefault(String path, Object value) { root.addDefault(createPath(this, path), value); }

    @Override public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + root.getClass().getSimpleName() + "']";
    }
}
