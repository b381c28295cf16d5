/*
 * Reads config.yml once, when constructed. Each numbered key under phases becomes a Phase with its
 * colour-translated name, kept in file order, and the rewards-drop settings become one fixed
 * RewardDropConfig.
 */
package ru.bridelia.pmbossevent;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

import ru.bridelia.pmbossevent.config.Phase;

/**
 * Фазы и настройки выпадения наград из config.yml
 */
public class ConfigManager {

    private final Map<Integer, Phase> phases = new LinkedHashMap<>();
    private final RewardDropConfig rewardDropConfig;

    public ConfigManager(PmBossEvent plugin) {
        FileConfiguration config = plugin.getConfig();
        ConfigurationSection section = config.getConfigurationSection("phases");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                try {
                    // Keys must be whole numbers: "2" gives phase 2, while a key like "boss" is
                    // logged and skipped. A phase without a name uses its key, so phase 2 is then
                    // named "2".
                    int number = Integer.parseInt(key);
                    phases.put(number, new Phase(number, ChatColor.translateAlternateColorCodes('&', section.getString(key + ".name", key))));
                } catch (NumberFormatException e) {
                    plugin.getLogger().warning("Номер фазы не число: " + key);
                }
            }
        }
        // Missing settings fall back to 3 rewards and a radius of 2.0.
        rewardDropConfig = new RewardDropConfig(config.getInt("rewards-drop.amount", 3), config.getDouble("rewards-drop.radius", 2.0));
    }

    public Phase getPhase(int number) {
        // Null for a phase number that is not in the config.
        return phases.get(number);
    }

    public RewardDropConfig getRewardDropConfig() {
        return rewardDropConfig;
    }

    /**
     * Сколько случайных наград выпадает и на каком расстоянии от места фазы
     */
    public static class RewardDropConfig {

        private final int amount;
        private final double radius;

        public RewardDropConfig(int amount, double radius) {
            this.amount = amount;
            this.radius = radius;
        }

        public int getAmount() {
            return amount;
        }

        public double getRadius() {
            return radius;
        }
    }
}
