/*
 * Wraps one YAML file in the plug-in's data folder. The constructor fixes the path and loads the
 * file, the getters and set work on that in-memory copy, and only saveConfig writes it back.
 * reloadConfig replaces the copy from disk, dropping any set calls not yet saved.
 */
package net.fenvolix.minigames.core.utils.config;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/** A YAML file in the plug-in's data folder (NAME.yml), read at once and saved on request. */
public class Config {

    protected final Plugin plugin;
    protected final File file;
    protected FileConfiguration config;

    public Config(Plugin plugin, String name) {
        this.plugin = plugin;
        // Both arena and arena.yml give arena.yml; endsWith is case-sensitive, so arena.YML
        // becomes arena.YML.yml.
        this.file = new File(plugin.getDataFolder(), name.endsWith(".yml") ? name : name + ".yml");
        // Loading here lets the getters work straight after construction; a missing file gives an
        // empty configuration.
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public File getFile() {
        return file;
    }

    public void reloadConfig() {
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public void saveConfig() {
        try {
            // The data folder is created first so a save works before the folder exists; a failed
            // save is only logged, and callers get no exception.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().warning("Could not save " + file.getName() + ": " + e.getMessage());
        }
    }

    public boolean contains(String path) {
        return config.contains(path);
    }

    public Object get(String path) {
        return config.get(path);
    }

    public void set(String path, Object value) {
        config.set(path, value);
    }

    public String getString(String path) {
        return config.getString(path);
    }

    public String getString(String path, String def) {
        return config.getString(path, def);
    }

    /**
     * Without a default, a path that is missing or not a number gives 0.
     */
    public int getInt(String path) {
        return config.getInt(path);
    }

    public int getInt(String path, int def) {
        return config.getInt(path, def);
    }

    public double getDouble(String path) {
        return config.getDouble(path);
    }

    public boolean getBoolean(String path) {
        return config.getBoolean(path);
    }

    public boolean getBoolean(String path, boolean def) {
        return config.getBoolean(path, def);
    }

    public List<String> getStringList(String path) {
        return config.getStringList(path);
    }

    public boolean isConfigurationSection(String path) {
        return config.isConfigurationSection(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return config.getConfigurationSection(path);
    }

    /**
     * With deep true, nested paths such as a.b are listed as well as a; with false, only the
     * top-level keys.
     */
    public Set<String> getKeys(boolean deep) {
        return config.getKeys(deep);
    }
}
