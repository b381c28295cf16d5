/*
 * Defines the SkyWars config file named "config" under the core plugin and fills in defaults for
 * team count, team size, map name and mode. loadDefaultConfig registers the defaults, copies them
 * into the file, then saves and reloads it.
 */
package net.renmenex.minigames.skywars.core.config;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;

import org.bukkit.configuration.file.FileConfiguration;

public class SkyWarsConfig extends SynerenConfig {

    public SkyWarsConfig() {
        super(MinigameCore.getPlugin(), "config");
    }

    @Override
    public void loadDefaultConfig() {
        final FileConfiguration file = getConfig();

        header("SkyWars Game configuration", "Created by Nodewright");


        // The team and map name defaults are added only when no teams section exists. A file that
        // already has teams does not get a mapName default.
        if (!file.isConfigurationSection("teams")) {
            file.addDefault("teams.amount", 2);
            file.addDefault("teams.size", 2);
            file.addDefault("mapName", "Pika");
        }
        if (!file.contains("skywarsMode")) {
            file.addDefault("skywarsMode", "NORMAL");
        }

        // copyDefaults writes missing default keys into the config itself, so the saveConfig call
        // that follows persists them.
        file.options().copyDefaults(true);
        saveConfig();
        reloadConfig();
    }

}
