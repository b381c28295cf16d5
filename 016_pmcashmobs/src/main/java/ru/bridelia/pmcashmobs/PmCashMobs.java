/*
 * Pays players a random amount through the Vault economy when they kill a mob whose entity type
 * has a section under "mobs" in the config. On enable it looks up the Economy service and disables
 * itself if no provider is found, then saves the default config and registers itself as the death
 * listener. Each kill rolls a percent chance, draws an amount between min and max, rounds it to
 * cents, deposits it and sends a color-coded message.
 */
package ru.bridelia.pmcashmobs;

import java.util.Random;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PmCashMobs extends JavaPlugin implements Listener {

    /**
     * Set by setupEconomy before the listener is registered, so onEntityDeath can use it without a
     * null check.
     */
    private static Economy economy = null;
    private Random random;

    @Override
    public void onEnable() {
        if (!setupEconomy()) {
            getLogger().severe(ChatColor.RED + "Vault dependency not found! Disabling plugin.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        saveDefaultConfig();
        random = new Random();
        getServer().getPluginManager().registerEvents(this, this);

        getLogger().info(ChatColor.GOLD + "PmCashMobs has been enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info(ChatColor.GOLD + "PmCashMobs has been disabled.");
    }

    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        
        economy = rsp.getProvider();
        return economy != null;
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        // Проверяем, что убийца - игрок
        if (!(event.getEntity().getKiller() instanceof Player)) {
            // A null killer also fails instanceof, so deaths with no killing player pay nothing.
            return;
        }

        Player player = event.getEntity().getKiller();
        
        // Получаем тип убитой сущности
        EntityType entityType = event.getEntity().getType();
        String entityName = entityType.name();

        // Проверяем, есть ли конфигурация для этого типа моба
        FileConfiguration config = getConfig();
        // Keys are enum names such as ZOMBIE, and types with no section earn nothing.
        if (!config.contains("mobs." + entityName)) {
            return;
        }

        // Загружаем параметры из конфигурации
        double chance = config.getDouble("mobs." + entityName + ".chance", 0.0);
        // Missing values default to 0, so a section without chance never pays, because
        // nextDouble() * 100 is only 0 or more.
        double min = config.getDouble("mobs." + entityName + ".min", 0.0);
        double max = config.getDouble("mobs." + entityName + ".max", 0.0);
        // One top-level template is shared by every mob type.
        String messageTemplate = config.getString("Message", "&6Охота &7» &fВы заработали &6&l%amount%!");

        // Проверяем шанс выпадения
        if (random.nextDouble() * 100 <= chance) {
            // Генерируем случайное значение между min и max
            double reward = min + (max - min) * random.nextDouble();
            // Округляем до 2 знаков после запятой
            reward = Math.round(reward * 100.0) / 100.0;

            // With min 1, max 5 and a draw of 0.5, the reward is 3.0, and 3.14159 would round to
            // 3.14.
            economy.depositPlayer(player, reward);

            // Форматируем сообщение
            String message = messageTemplate.replace("%amount%", String.format("%.2f", reward));
            // Turns the & codes into chat colors.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
        }
    }
}
