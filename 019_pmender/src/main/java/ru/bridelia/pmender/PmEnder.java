/*
 * Enabling the plugin writes the default config, creates EnderConfig, registers the ender command
 * and, when PlaceholderAPI is present, the placeholder hook, and then starts the auto-open timer.
 * On each run the timer checks whether the configured date and time fall in the span since its
 * previous run. If so, it opens the End through EnderConfig.setOpen, which also saves ender.yml.
 */
package ru.bridelia.pmender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class PmEnder extends JavaPlugin {
    private EnderConfig enderConfig;
    private long lastAutoOpenCheck;
    
    @Override
    public void onEnable() {
        // Сохраняем конфигурацию по умолчанию
        saveDefaultConfig();
        
        // Инициализируем конфигурационные файлы
        this.enderConfig = new EnderConfig(this);
        
        // Загружаем конфигурацию
        this.enderConfig.load();
        
        // Регистрация команды
        getCommand("ender").setExecutor(new EnderCommand(this));
        getCommand("ender").setTabCompleter(new EnderCommand.TabCompleter());

        // Регистрация PlaceholderAPI
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            // The hook is created only when PlaceholderAPI is enabled at startup.
            new PlaceholderHook(this).register();
            getLogger().info("PlaceholderAPI подключен!");
        }

        // Запуск задачи для автоматического открытия
        startAutoOpenTask();

        getLogger().info(MessageUtil.format("&aPmEnder плагин успешно включён!"));
    }

    @Override
    public void onDisable() {
        getLogger().info(MessageUtil.format("&cPmEnder плагин выключается..."));
    }

    public EnderConfig getEnderConfig() {
        return this.enderConfig;
    }

    private void startAutoOpenTask() {
        // The enabled flag is read only here, so a change takes effect on the next enable.
        if (!getConfig().getBoolean("ender.auto_open.enabled", false)) {
            return;
        }

        // Задача проверяется каждую минуту (1200 тиков)
        lastAutoOpenCheck = System.currentTimeMillis() - 60000L;
        // Starting the window one minute back lets a target in the minute before enabling fire on
        // the first run, which comes after 20 ticks and then every 1200.
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            // Read on every run, so values from a config reload apply without restarting the
            // timer.
            String autoOpenDate = getConfig().getString("ender.auto_open.date", "01.01.2024");
            String autoOpenTime = getConfig().getString("ender.auto_open.time", "00:00");
            
            long now = System.currentTimeMillis();
            long previous = lastAutoOpenCheck;
            // The window moves forward before parsing, so a run with an unparseable date still
            // advances it.
            lastAutoOpenCheck = now;
            long target;
            try {
                SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
                // Strict parsing rejects values such as 32.01.2024 instead of rolling them into
                // the next month.
                format.setLenient(false);
                Date parsed = format.parse(autoOpenDate + " " + autoOpenTime);
                target = parsed.getTime();
            } catch (ParseException e) {
                return;
            }
            
            // Successive windows (previous, now] meet without overlap, so a fixed target opens the
            // End at most once, and a target more than a minute before enabling never fires.
            if (target > previous && target <= now) {
                enderConfig.setOpen(true);
                Bukkit.broadcastMessage(MessageUtil.format("&aЭндер мир был автоматически открыт!"));
            }
        }, 20L, 1200L);
    }
}
