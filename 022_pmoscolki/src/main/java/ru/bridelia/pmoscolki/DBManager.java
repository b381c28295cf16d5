/*
 * Keeps shard-to-reward pairs in oscolki.yml, stored under "pairs." plus the key from
 * Util.serializeItem of the shard. Lookups use the same key, so any items with equal type, name
 * and lore map to one entry.
 */
package ru.bridelia.pmoscolki;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * DBManager — работа с базой данных осколков
 */
public class DBManager {
    private final File dbFile;
    private final YamlConfiguration db;

    public DBManager(Plugin plugin) {
        dbFile = new File(plugin.getDataFolder(), "oscolki.yml");
        if (!dbFile.exists()) {
            // Creates the plugin data folder first, since createNewFile fails if the parent
            // directory is absent.
            dbFile.getParentFile().mkdirs();
            try {
                dbFile.createNewFile();
            } catch (IOException ignored) {}
        }
        db = YamlConfiguration.loadConfiguration(dbFile);
    }

    public void savePair(ItemStack shar, ItemStack predmet) throws IOException {
        // An existing pair with the same key is overwritten, and each save rewrites the whole
        // file.
        db.set("pairs." + Util.serializeItem(shar), predmet);
        db.save(dbFile);
    }

    public boolean hasPair(ItemStack shar) {
        return db.contains("pairs." + Util.serializeItem(shar));
    }

    public ItemStack getPair(ItemStack shar) {
        // Returns null when no pair exists for this key.
        return db.getItemStack("pairs." + Util.serializeItem(shar));
    }
}
