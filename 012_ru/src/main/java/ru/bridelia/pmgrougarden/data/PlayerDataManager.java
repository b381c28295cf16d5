package ru.bridelia.pmgrougarden.data;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import wendogs.nativka.Loader;

public class PlayerDataManager {
    private final Plugin plugin;
    private final File file;
    private final FileConfiguration config;

    final Map<UUID, Integer> playTime = new HashMap<>();
    private final Map<UUID, Integer> playerExp = new HashMap<>();
    private final Map<UUID, Integer> playerLevel = new HashMap<>();
    private final Map<UUID, List<ItemStack>> playerRewards = new HashMap<>();
    private final Map<UUID, Long> rewardGeneratedAt = new HashMap<>();
    private final Map<Integer, Integer> levelRequirements = new HashMap<>();

    static {
        Loader.registerNativesForClass(1, PlayerDataManager.class);
        $wendogsLoader();
    }

    public PlayerDataManager(Plugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "players.yml");
        if (!file.exists()) plugin.saveResource("players.yml", false);
        this.config = YamlConfiguration.loadConfiguration(file);
        loadAll();
        loadLevelRequirements();
    }

    public native void loadAll();

    public native void saveAll();

    private native void loadLevelRequirements();

    public native Map<Integer, Integer> getLevelRequirements();

    public native int getPlayerExp(UUID uuid);

    public native void setPlayerExp(UUID uuid, int exp);

    public native int getPlayerLevel(UUID uuid);

    public native void setPlayerLevel(UUID uuid, int level);

    public native List<ItemStack> getPlayerRewards(UUID uuid);

    public native void setPlayerRewards(UUID uuid, List<ItemStack> rewards);

    public native void removePlayerRewards(UUID uuid);

    public native void setPlayTime(UUID uuid, int seconds);

    public native int getPlayTime(UUID uuid);

    public native Long getRewardGeneratedAt(UUID uuid);

    public native void setRewardGeneratedAt(UUID uuid, long timestamp);

    public native void startPlayTimeTask();

    public native void startRewardUpdateTask(Runnable rewardUpdateCallback);

    public native void addExp(Player player, int amount);

    public native void checkLevelUp(Player player, int level);

    public static native void $wendogsLoader();
}
