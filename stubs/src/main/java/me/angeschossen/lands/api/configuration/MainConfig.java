// Stand-in for the Lands API's main config: Lands' config.yml.
package me.angeschossen.lands.api.configuration;

import org.bukkit.configuration.file.FileConfiguration;

public class MainConfig {
    private final FileConfiguration config;

    public MainConfig(FileConfiguration config) { this.config = config; }

    public String getString(String path) { return config.getString(path); }
}
