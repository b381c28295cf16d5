/*
 * Loads the plugin's config file, adds the default team amount and size and the map name where
 * they are absent, and writes them back.
 */
package net.renmenex.minigames.bedwars.core.config;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.utils.config.SynerenConfig;

import org.bukkit.configuration.file.FileConfiguration;

public class BedWarsConfig extends SynerenConfig {

    public BedWarsConfig() {
        super(MinigameCore.getPlugin(), "config");
    }

    @Override
    public void loadDefaultConfig() {
        final FileConfiguration file = getConfig();

        header("BedWars Game configuration");

        // The team defaults are added only when there is no teams section at all, so a section
        // that lacks amount or size gets no default for it.
        if (!file.isConfigurationSection("teams")) {
            file.addDefault("teams.amount", 2);
            file.addDefault("teams.size", 1);
        }
        if (!file.contains("mapName")) {
            file.addDefault("mapName", "Pika");
        }

        // copyDefaults puts the added defaults into the file that saveConfig writes.
        file.options().copyDefaults(true);
        saveConfig();
        reloadConfig();
    }

}
