// Stand-in for the Lands API's configuration: its main config.
package me.angeschossen.lands.api.configuration;

import org.bukkit.configuration.file.FileConfiguration;

public class LandsConfiguration {
    private final FileConfiguration config;

    public LandsConfiguration(FileConfiguration config) { this.config = config; }

    public MainConfig getMainConfig() { return new MainConfig(config); }
}
