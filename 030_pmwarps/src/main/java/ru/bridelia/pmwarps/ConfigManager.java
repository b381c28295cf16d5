/*
 * Wraps the configuration object fetched once at construction and reads the warp time, the warp
 * limit and message texts from it.
 */
package ru.bridelia.pmwarps;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final PmWarps plugin;
    private final FileConfiguration config;

    public ConfigManager(PmWarps plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
    }

    public int getWarpTime() {
        return config.getInt("time");
    }

    public int getWarpsLimit() {
        return config.getInt("warps_limit");
    }

    public String getMessage(String key) {
        // Null when the messages key is missing.
        return config.getString("messages." + key);
    }
}
