/*
 * Keeps the End world's open flag and spawn point in ender.yml and mirrors them in fields. The
 * constructor loads the file. Each setter changes a field and then rewrites the file, so memory
 * and disk move together. formatPlaceholder reads the plugin's main config instead, and builds its
 * text from the auto-open date and time while the world is closed.
 */
package ru.bridelia.pmender;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class EnderConfig {
    private final PmEnder plugin;
    private File configFile;
    private FileConfiguration config;
    private boolean open;
    private Location enderSpawn;

    public EnderConfig(PmEnder plugin) {
        this.plugin = plugin;
        this.configFile = new File(plugin.getDataFolder(), "ender.yml");
        this.load();
    }

    public void load() {
        // Copies the bundled ender.yml only when none exists, so an edited file is not replaced.
        if (!configFile.exists()) {
            plugin.saveResource("ender.yml", false);
        }
        config = YamlConfiguration.loadConfiguration(configFile);
        // A missing key reads as closed.
        open = config.getBoolean("ender.open", false);
        
        if (config.contains("ender.spawn")) {
            String worldName = config.getString("ender.spawn.world");
            World world = Bukkit.getWorld(worldName);
            // If the saved world is not loaded, enderSpawn keeps its previous value, which is null
            // on the first load.
            if (world != null) {
                double x = config.getDouble("ender.spawn.x");
                double y = config.getDouble("ender.spawn.y");
                double z = config.getDouble("ender.spawn.z");
                float yaw = (float) config.getDouble("ender.spawn.yaw");
                float pitch = (float) config.getDouble("ender.spawn.pitch");
                enderSpawn = new Location(world, x, y, z, yaw, pitch);
            }
        }
    }

    public void save() {
        try {
            config.set("ender.open", open);
            // With no spawn set, only the open flag is written, and any spawn keys already in the
            // file stay as they were.
            if (enderSpawn != null) {
                config.set("ender.spawn.world", enderSpawn.getWorld().getName());
                config.set("ender.spawn.x", enderSpawn.getX());
                config.set("ender.spawn.y", enderSpawn.getY());
                config.set("ender.spawn.z", enderSpawn.getZ());
                config.set("ender.spawn.yaw", enderSpawn.getYaw());
                config.set("ender.spawn.pitch", enderSpawn.getPitch());
            }
            config.save(configFile);
        } catch (IOException e) {
            // A failed write is logged rather than thrown, so the field keeps its new value while
            // the file keeps the old one.
            plugin.getLogger().severe("Не удалось сохранить ender.yml: " + e.getMessage());
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Saves at once, so the flag survives a restart without a separate save call.
     */
    public void setOpen(boolean open) {
        this.open = open;
        save();
    }

    public Location getEnderSpawn() {
        return enderSpawn;
    }

    public void setEnderSpawn(Location location) {
        this.enderSpawn = location;
        save();
    }

    public String formatPlaceholder() {
        if (open) {
            return plugin.getConfig().getString("ender.placeholder_format.open", "&aЭндер мир открыт!");
        } else {
            String dateStr = plugin.getConfig().getString("ender.auto_open.date", "01.01.2024");
            String timeStr = plugin.getConfig().getString("ender.auto_open.time", "00:00");
            
            // Форматируем дату
            String[] dateParts = dateStr.split("\\.");
            // Expects the date as day.month.year; for example, "15.03.2024" splits into "15", "03"
            // and "2024", and the year is dropped.
            String day = dateParts[0];
            String month = dateParts[1];
            
            // Получаем название месяца из конфига
            String monthName = plugin.getConfig().getString("ender.placeholder_format.months." + month, month);
            
            // With a months entry for "03" the date becomes "15" plus that name; without one, "15
            // 03" is used, and {time} gets the raw time string.
            return plugin.getConfig().getString("ender.placeholder_format.close", "&cОткроется {date} в {time}")
                    .replace("{date}", day + " " + monthName)
                    .replace("{time}", timeStr);
        }
    }
}
