package ru.bridelia.pmhuckster;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import rip.jnic.nativeobfuscator.Native;

import wendogs.nativka.Loader;

public class PlayerDataManager {
    @Native private final PmHuckster plugin;
    @Native private final File playerDataFile;
    @Native private final FileConfiguration playerData;

    // Binds the native method implementations for this class
    static {
        Loader.registerNativesForClass(4, PlayerDataManager.class);
        $wendogsLoader();
    }

    public PlayerDataManager(PmHuckster plugin) {
        this.plugin = plugin;
        this.playerDataFile = new File(plugin.getDataFolder(), "players.yml");
        if (!playerDataFile.exists()) {
            playerDataFile.getParentFile().mkdirs();
            plugin.saveResource("players.yml", false);
        }
        this.playerData = YamlConfiguration.loadConfiguration(playerDataFile);

        for (String key : playerData.getKeys(false)) {
            randomItemPurchaseTimes.put(UUID.fromString(key), playerData.getLong(key));
        }
    }

    private final Map<UUID, Long> randomItemPurchaseTimes = new HashMap<>();

    public native Long getLastPurchase(UUID player);

    public native void setLastPurchase(UUID player, long time);

    public static native void $wendogsLoader();
}
