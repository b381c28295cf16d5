/*
 * Keeps each player's last rotating-offer purchase time, in milliseconds, both in memory and in
 * players.yml under the player's UUID. The constructor loads the file into the map once, and
 * getLastPurchase reads only the map. setLastPurchase updates both and writes the whole file at
 * once.
 */
package ru.bridelia.pmhuckster;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import rip.jnic.nativeobfuscator.Native;

public class PlayerDataManager {
    @Native private final PmHuckster plugin;
    @Native private final File playerDataFile;
    @Native private final FileConfiguration playerData;

    public PlayerDataManager(PmHuckster plugin) {
        this.plugin = plugin;
        this.playerDataFile = new File(plugin.getDataFolder(), "players.yml");
        if (!playerDataFile.exists()) {
            playerDataFile.getParentFile().mkdirs();
            // Copies the players.yml bundled in the plugin jar as the starting file.
            plugin.saveResource("players.yml", false);
        }
        this.playerData = YamlConfiguration.loadConfiguration(playerDataFile);

        // Field initializers run before the constructor body, so the map below already exists
        // here; every top-level key must be a UUID string or UUID.fromString throws and
        // construction fails.
        for (String key : playerData.getKeys(false)) {
            randomItemPurchaseTimes.put(UUID.fromString(key), playerData.getLong(key));
        }
    }

    private final Map<UUID, Long> randomItemPurchaseTimes = new HashMap<>();

    // When the player last bought a rotating offer (ms), or null
    public Long getLastPurchase(UUID player) {
        return randomItemPurchaseTimes.get(player);
    }

    public void setLastPurchase(UUID player, long time) {
        randomItemPurchaseTimes.put(player, time);
        playerData.set(player.toString(), time);
        try {
            // A failed save is only logged; the time still holds in memory until restart.
            playerData.save(playerDataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Не удалось сохранить players.yml: " + e.getMessage());
        }
    }
}
