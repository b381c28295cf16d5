/*
 * Keeps every player's exp, level, play-time counter, drawn rewards and draw time in in-memory
 * maps keyed by UUID. The maps are loaded from players.yml on construction and written back whole
 * by saveAll. It also caches the level table from the main config and starts the two repeating
 * tasks: the per-second counter in PlayerDataManagerClosure updates playTime directly and grants
 * exp through addExp, which raises the level through checkLevelUp. getPlayerRewards returns the
 * stored list itself, so callers that change it change the saved data.
 */
package ru.bridelia.pmgrougarden.data;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import ru.bridelia.pmgrougarden.util.ColorUtil;

public class PlayerDataManager {
    private final Plugin plugin;
    private final File file;
    private final FileConfiguration config;

    /**
     * Package-private so the play-time task can read and update it directly. It holds seconds
     * since the last exp grant, not total play time.
     */
    final Map<UUID, Integer> playTime = new HashMap<>();
    private final Map<UUID, Integer> playerExp = new HashMap<>();
    private final Map<UUID, Integer> playerLevel = new HashMap<>();
    private final Map<UUID, List<ItemStack>> playerRewards = new HashMap<>();
    private final Map<UUID, Long> rewardGeneratedAt = new HashMap<>();
    /**
     * Level number mapped to the total exp needed to reach it.
     */
    private final Map<Integer, Integer> levelRequirements = new HashMap<>();

    public PlayerDataManager(Plugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "players.yml");
        // saveResource copies players.yml out of the plugin jar and throws if the jar has none.
        if (!file.exists()) plugin.saveResource("players.yml", false);
        this.config = YamlConfiguration.loadConfiguration(file);
        loadAll();
        loadLevelRequirements();
    }

    public void loadAll() {
        for (String key : config.getKeys(false)) {
            // Every top-level key must be a UUID string; any other key makes UUID.fromString throw
            // and stops the constructor.
            UUID uuid = UUID.fromString(key);
            // Missing numeric fields read as 0.
            playerExp.put(uuid, config.getInt(key + ".exp"));
            playerLevel.put(uuid, config.getInt(key + ".level"));
            playTime.put(uuid, config.getInt(key + ".playtime"));
            if (config.isList(key + ".rewards")) {
                List<ItemStack> rewards = new ArrayList<>();
                for (Object o : config.getList(key + ".rewards")) {
                    // Entries that did not deserialize as ItemStack are dropped.
                    if (o instanceof ItemStack) rewards.add((ItemStack) o);
                }
                playerRewards.put(uuid, rewards);
            }
            // A rewards list loaded without this key is never redrawn by the timer; it is drawn
            // again only after every item is taken.
            if (config.contains(key + ".generated-at")) rewardGeneratedAt.put(uuid, config.getLong(key + ".generated-at"));
        }
    }

    public void saveAll() {
        // Clearing every key first drops data removed from the maps, such as the rewards and draw
        // time cleared by reset.
        for (String key : config.getKeys(false)) config.set(key, null);
        for (UUID uuid : playerExp.keySet()) config.set(uuid + ".exp", playerExp.get(uuid));
        for (UUID uuid : playerLevel.keySet()) config.set(uuid + ".level", playerLevel.get(uuid));
        for (UUID uuid : playTime.keySet()) config.set(uuid + ".playtime", playTime.get(uuid));
        for (UUID uuid : playerRewards.keySet()) config.set(uuid + ".rewards", playerRewards.get(uuid));
        for (UUID uuid : rewardGeneratedAt.keySet()) config.set(uuid + ".generated-at", rewardGeneratedAt.get(uuid));
        try {
            // On an I/O failure the error is logged and the in-memory data is kept.
            config.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Не удалось сохранить players.yml: " + e.getMessage());
        }
    }

    // The level table: config entries "levels.lvl_<n>: <exp needed for level n>"
    public void loadLevelRequirements() {
        // Clearing first drops levels that were removed from the config before a reload.
        levelRequirements.clear();
        ConfigurationSection levels = plugin.getConfig().getConfigurationSection("levels");
        if (levels == null) return;
        for (String key : levels.getKeys(false)) {
            if (!key.startsWith("lvl_")) continue;
            try {
                // Example: "lvl_5: 300" stores 5 → 300; "lvl_x" logs a warning and is skipped.
                levelRequirements.put(Integer.parseInt(key.substring(4)), levels.getInt(key));
            } catch (NumberFormatException e) {
                plugin.getLogger().warning("Неверный уровень в конфиге: " + key);
            }
        }
    }

    public Map<Integer, Integer> getLevelRequirements() {
        // The live map, not a copy, so a reload changes what callers see.
        return levelRequirements;
    }

    public int getPlayerExp(UUID uuid) {
        return playerExp.getOrDefault(uuid, 0);
    }

    public void setPlayerExp(UUID uuid, int exp) {
        playerExp.put(uuid, exp);
    }

    public int getPlayerLevel(UUID uuid) {
        return playerLevel.getOrDefault(uuid, 0);
    }

    public void setPlayerLevel(UUID uuid, int level) {
        playerLevel.put(uuid, level);
    }

    public List<ItemStack> getPlayerRewards(UUID uuid) {
        // null means no draw yet, unlike an empty list, which means every item was taken;
        // MainMenu.open and the refresh treat the two differently.
        return playerRewards.get(uuid);
    }

    public void setPlayerRewards(UUID uuid, List<ItemStack> rewards) {
        playerRewards.put(uuid, rewards);
    }

    public void removePlayerRewards(UUID uuid) {
        // Both are removed together so no draw time outlives its list.
        playerRewards.remove(uuid);
        rewardGeneratedAt.remove(uuid);
    }

    public void setPlayTime(UUID uuid, int seconds) {
        playTime.put(uuid, seconds);
    }

    public int getPlayTime(UUID uuid) {
        return playTime.getOrDefault(uuid, 0);
    }

    public Long getRewardGeneratedAt(UUID uuid) {
        return rewardGeneratedAt.get(uuid);
    }

    public void setRewardGeneratedAt(UUID uuid, long timestamp) {
        rewardGeneratedAt.put(uuid, timestamp);
    }

    // Every second: +1 s of play time, and "exp-amount" exp each "time-to-exp" seconds
    public void startPlayTimeTask() {
        // The settings are read once here, so a later reload does not change the running task; 20
        // ticks is one second at the normal tick rate.
        new PlayerDataManagerClosure(this, plugin.getConfig().getInt("time-to-exp", 60), plugin.getConfig().getInt("exp-amount", 1))
                .runTaskTimer(plugin, 20L, 20L);
    }

    // Every minute: the reward refresh
    public void startRewardUpdateTask(Runnable rewardUpdateCallback) {
        // First run after 1200 ticks, then every 1200 ticks, which is a minute at 20 ticks per
        // second.
        new PlayerDataManagerClosure2(this, rewardUpdateCallback).runTaskTimer(plugin, 1200L, 1200L);
    }

    public void addExp(Player player, int amount) {
        UUID uuid = player.getUniqueId();
        setPlayerExp(uuid, getPlayerExp(uuid) + amount);
        // Level-up is checked upward from the current level.
        checkLevelUp(player, getPlayerLevel(uuid));
    }

    // Raises the level while the exp reaches the next level's requirement
    public void checkLevelUp(Player player, int level) {
        UUID uuid = player.getUniqueId();
        int exp = getPlayerExp(uuid);
        int newLevel = level;
        while (levelRequirements.containsKey(newLevel + 1) && exp >= levelRequirements.get(newLevel + 1)) newLevel++;
        // No message is sent when nothing changed, and this method never lowers the level.
        if (newLevel == level) return;
        setPlayerLevel(uuid, newLevel);
        player.sendMessage(ColorUtil.color(plugin.getConfig().getString("messages.level-up", "&aНовый уровень: &f%level%")
                .replace("%level%", String.valueOf(newLevel))));
    }
}
