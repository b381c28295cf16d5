/*
 * Reads the plugin's config.yml once, at construction, and exposes the editor menu layout, item
 * looks and message texts through getters with built-in defaults. Name, title and message strings
 * are passed through Util.color so '&' codes become colours, while lore lists are returned raw and
 * coloured later in Util.createItem. getMessage is the single message gate: it returns null for a
 * message switched off in config, so callers must check for null before sending.
 */
package ru.bridelia.pmoscolki;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Чтение config.yml
 */
public class ConfigManager {
    private final Plugin plugin;
    private final YamlConfiguration config;

    public ConfigManager(Plugin plugin) {
        this.plugin = plugin;

        // The file is parsed only here, so edits to config.yml take effect only when a new
        // ConfigManager is built.
        config = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
    }

    public String getMenuTitle() {
        return Util.color(config.getString("Menu-editor.title", "&0Меню редактора осколков"));
    }
    public int getMenuSize() {
        return config.getInt("Menu-editor.size", 36);
    }

    public int getSlotShar() {
        return config.getInt("Menu-editor.slot-for-shar", 0);
    }
    public int getSlotPredmet() {
        return config.getInt("Menu-editor.slot-for-predmet", 1);
    }
    public int getSlotConfirm() {
        return config.getInt("Menu-editor.items.confirm.slot", 3);
    }

    public String getGlassName() {
        return Util.color(config.getString("Menu-editor.items.glass.name", "&6server.example"));
    }
    public String getGlassMaterial() {
        return config.getString("Menu-editor.items.glass.material", "GRAY_STAINED_GLASS_PANE");
    }
    /**
     * An absent key gives an empty list, which yields an item with no lore.
     */
    public List<String> getGlassLore() {
        return config.getStringList("Menu-editor.items.glass.lore");
    }
    public List<Integer> getGlassSlots() {
        return config.getIntegerList("Menu-editor.items.glass.slots");
    }

    public String getConfirmName() {
        return Util.color(config.getString("Menu-editor.items.confirm.name", "&aОтправить информацию в ДБ"));
    }
    public String getConfirmMaterial() {
        return config.getString("Menu-editor.items.confirm.material", "GREEN_STAINED_GLASS_PANE");
    }
    public List<String> getConfirmLore() {
        return config.getStringList("Menu-editor.items.confirm.lore");
    }

    /**
     * Defaults to true, so a message is shown unless its enabled flag is explicitly false.
     */
    public boolean isMessageEnabled(String path) {
        return config.getBoolean("Messages." + path + ".enabled", true);
    }

    public String getMessage(String path, String def) {
        if (!isMessageEnabled(path)) return null;
        String msg = config.getString("Messages." + path + ".text", def);
        // msg is null only when the key is missing and def is null; for example, with SAVED.text
        // absent, the default text is returned after colouring.
        return msg == null ? def : Util.color(msg);
    }
}
