/*
 * Keeps the reward pool in rewards.yml in the plugin's data folder. The constructor loads it once,
 * getRewards hands out the live list, setRewards replaces its contents in place, and save writes
 * the list back.
 */
package ru.bridelia.pmgrougarden.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

// The pool of rewards that the admin fills in the edit menu; each player's rewards are drawn from it
public class RewardDataManager {
    private final Plugin plugin;
    private final File file;
    private final FileConfiguration config;
    private final List<ItemStack> rewards = new ArrayList<>();

    public RewardDataManager(Plugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "rewards.yml");
        this.config = YamlConfiguration.loadConfiguration(file);
        // Entries that are not ItemStacks are skipped, and a missing file or key leaves the pool
        // empty.
        if (config.isList("rewards")) {
            for (Object o : config.getList("rewards")) {
                if (o instanceof ItemStack) rewards.add((ItemStack) o);
            }
        }
    }

    public List<ItemStack> getRewards() {
        return rewards;
    }

    public void setRewards(List<ItemStack> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
    }

    public void save() {
        config.set("rewards", rewards);
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed write is only logged; the pool in memory keeps its contents.
            plugin.getLogger().severe("Не удалось сохранить rewards.yml: " + e.getMessage());
        }
    }
}
