/*
 * Plugin entry point: on enable it makes sure a config file exists and creates the shared config,
 * warp and selection holders that other classes reach through the getters. It also hooks up both
 * commands and the menu listener, and on disable it writes the warps to their file.
 */
package ru.bridelia.pmwarps;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PmWarps extends JavaPlugin {

    private ConfigManager configManager;
    private WarpManager warpManager;
    private Map<Player, String> playerWarpSelection;

    @Override
    public void onEnable() {
        // Загрузка конфигурации
        saveDefaultConfig();
        // Runs after saveDefaultConfig so that the configuration kept by ConfigManager is read
        // from an existing file.
        this.configManager = new ConfigManager(this);
        this.warpManager = new WarpManager(this);
        this.playerWarpSelection = new HashMap<>();

        // Регистрация команд
        if (this.getCommand("pmwarp") != null) {
            // getCommand returns null for a command not declared in plugin.yml, so registration is
            // skipped rather than failing.
            this.getCommand("pmwarp").setExecutor(new WarpCommands(this));
            this.getCommand("pmwarp").setTabCompleter(new WarpCommands(this));
        }
        if (this.getCommand("pmwarpadmin") != null) {
            this.getCommand("pmwarpadmin").setExecutor(new AdminCommands(this));
            this.getCommand("pmwarpadmin").setTabCompleter(new AdminCommands(this));
        }

        // Регистрация событий
        getServer().getPluginManager().registerEvents(new MenuListener(this), this);
    }

    @Override
    public void onDisable() {
        // Сохранение данных о варпах
        warpManager.saveWarpsFile();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public WarpManager getWarpManager() {
        return warpManager;
    }

    public Map<Player, String> getPlayerWarpSelection() {
        return playerWarpSelection;
    }
}
