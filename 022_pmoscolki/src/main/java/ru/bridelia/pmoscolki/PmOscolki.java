package ru.bridelia.pmoscolki;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Основной класс плагина PmOscolki.
 */
public class PmOscolki extends JavaPlugin {
    private ConfigManager configManager;
    private DBManager dbManager;
    private MenuManager menuManager;

    @Override
    public void onEnable() {
        // Сохраняем конфигурационный файл по умолчанию
        saveDefaultConfig();

        // Инициализация менеджеров
        this.configManager = new ConfigManager(this);
        this.dbManager = new DBManager(this);
        this.menuManager = new MenuManager(this, configManager, dbManager);

        // Регистрация событий
        Bukkit.getPluginManager().registerEvents(menuManager, this);
        Bukkit.getPluginManager().registerEvents(new DeathListener(dbManager, configManager), this);

        // Регистрация команды и TabCompleter
        PluginCommand cmd = getCommand("PmOscolki");
        if (cmd != null) {
            cmd.setExecutor(menuManager);
            cmd.setTabCompleter(menuManager);
        }
    }

    /**
     * Геттер для доступа к ConfigManager.
     * @return ConfigManager
     */
    public ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Геттер для доступа к DBManager.
     * @return DBManager
     */
    public DBManager getDbManager() {
        return dbManager;
    }

    /**
     * Геттер для доступа к MenuManager.
     * @return MenuManager
     */
    public MenuManager getMenuManager() {
        return menuManager;
    }
}
