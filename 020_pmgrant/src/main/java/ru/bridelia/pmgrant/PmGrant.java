/*
 * Sets up the group-granting plugin. On enable it writes the default config and loads grants.yml
 * from the data folder into memory. One GrantCommand serves as both executor and tab completer for
 * /grant. Grant counts are shared through getGrantConfig and reach the disk only when
 * saveGrantConfig is called.
 */
package ru.bridelia.pmgrant;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class PmGrant extends JavaPlugin {
    private File grantFile;
    private FileConfiguration grantConfig;

    @Override
    public void onEnable() {
        saveDefaultConfig();

        // Учёт выдач: <uuid донатера>.<группа>: количество
        grantFile = new File(getDataFolder(), "grants.yml");
        // loadConfiguration gives an empty configuration when the file does not exist yet, e.g. on
        // first start.
        grantConfig = YamlConfiguration.loadConfiguration(grantFile);

        GrantCommand grantCommand = new GrantCommand(this);
        getCommand("grant").setExecutor(grantCommand);
        getCommand("grant").setTabCompleter(grantCommand);
    }

    public String colorize(String message) {
        // A null message becomes an empty string, so a missing config entry does not make the
        // colour translation throw.
        return message == null ? "" : ChatColor.translateAlternateColorCodes('&', message);
    }

    public FileConfiguration getGrantConfig() {
        return grantConfig;
    }

    public void saveGrantConfig() {
        try {
            grantConfig.save(grantFile);
        } catch (IOException e) {
            // A failed save is only logged; the counts in memory are kept.
            getLogger().severe("Не удалось сохранить grants.yml: " + e.getMessage());
        }
    }
}
