/*
 * Keeps warps in an insertion-ordered map, mirrored to warps.yml in the plug-in's data folder. The
 * constructor loads the file, and each change that adds or removes entries writes the whole map
 * back. Expiry is stored as an absolute time in milliseconds. getWarp hides expired entries
 * without removing them, while getAllWarps removes them and saves.
 */
package ru.bridelia.pmwarps;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WarpManager {

    private final PmWarps plugin;
    private final File warpsFile;
    /**
     * Keyed by the warp name exactly as given. The LinkedHashMap keeps the order from the file and
     * from creation, for listings and for saving.
     */
    private final Map<String, WarpInfo> warps = new LinkedHashMap<>();

    public WarpManager(PmWarps plugin) {
        this.plugin = plugin;
        this.warpsFile = new File(plugin.getDataFolder(), "warps.yml");
        loadWarpsFile();
    }

    // Все действующие варпы; варпы с истёкшим временем удаляются
    public Map<String, WarpInfo> getAllWarps() {
        removeExpiredWarps();
        // The field itself is returned, so a change a caller makes to this map is not written to
        // the file.
        return warps;
    }

    public WarpInfo getWarp(String name) {
        WarpInfo warp = warps.get(name);
        // An expired warp reads as null here but stays in the map until getAllWarps runs. A time
        // equal to now already counts as expired.
        return warp == null || warp.getTime() <= System.currentTimeMillis() ? null : warp;
    }

    // Варп на месте игрока; время жизни - "time" часов из конфига
    public void saveWarp(String name, Player player) {
        // Hours become milliseconds: a time of 24 gives 24 × 3,600,000 = 86,400,000 ms after now.
        // The long factors keep the product in long arithmetic.
        long expiry = System.currentTimeMillis() + plugin.getConfigManager().getWarpTime() * 60L * 60L * 1000L;
        // A name already in use is overwritten with the new location, owner and expiry.
        warps.put(name, new WarpInfo(player.getLocation(), player.getName(), expiry));
        saveWarpsFile();
    }

    public boolean deleteWarp(String name) {
        // The file is rewritten only when something was actually removed.
        boolean removed = warps.remove(name) != null;
        if (removed) {
            saveWarpsFile();
        }
        return removed;
    }

    private void removeExpiredWarps() {
        long now = System.currentTimeMillis();
        // removeIf reports whether anything matched, so the file is saved only when an expired
        // warp was dropped.
        if (warps.values().removeIf(warp -> warp.getTime() <= now)) {
            saveWarpsFile();
        }
    }

    private void loadWarpsFile() {
        FileConfiguration data = YamlConfiguration.loadConfiguration(warpsFile);
        ConfigurationSection section = data.getConfigurationSection("warps");
        // With no file or no warps section, the map stays empty.
        if (section == null) return;
        for (String name : section.getKeys(false)) {
            ConfigurationSection warp = section.getConfigurationSection(name);
            // Yaw and pitch are read as doubles and narrowed to float.
            Location location = new Location(Bukkit.getWorld(warp.getString("world")), warp.getDouble("x"), warp.getDouble("y"), warp.getDouble("z"),
                    (float) warp.getDouble("yaw"), (float) warp.getDouble("pitch"));
            // The stored time is already the absolute expiry, so a warp whose time passed while
            // the server was off is dropped on the next getAllWarps.
            warps.put(name, new WarpInfo(location, warp.getString("owner"), warp.getLong("time")));
        }
    }

    public void saveWarpsFile() {
        // A new configuration is built on each save, so deleted warps do not linger in the file.
        FileConfiguration data = new YamlConfiguration();
        for (Map.Entry<String, WarpInfo> entry : warps.entrySet()) {
            String path = "warps." + entry.getKey() + ".";
            Location location = entry.getValue().getLocation();
            data.set(path + "world", location.getWorld().getName());
            data.set(path + "x", location.getX());
            data.set(path + "y", location.getY());
            data.set(path + "z", location.getZ());
            data.set(path + "yaw", location.getYaw());
            data.set(path + "pitch", location.getPitch());
            data.set(path + "owner", entry.getValue().getOwner());
            data.set(path + "time", entry.getValue().getTime());
        }
        try {
            data.save(warpsFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Не удалось сохранить warps.yml: " + e.getMessage());
        }
    }
}
