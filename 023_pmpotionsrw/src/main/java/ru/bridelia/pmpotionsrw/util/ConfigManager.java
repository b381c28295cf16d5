/*
 * Reads menu data from the plugin config: a map from each buff key to its menu slot, and item
 * stacks built from sections holding material, amount, name and lore.
 */
package ru.bridelia.pmpotionsrw.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfigManager {

    /** Баф → слот меню, где он выставлен ("buffs.<баф>.slot") */
    public static Map<String, Integer> getStackOutputSlots(FileConfiguration config) {
        // LinkedHashMap keeps the buffs in config order; a buff with no slot value maps to 0.
        Map<String, Integer> slots = new LinkedHashMap<>();
        ConfigurationSection buffs = config.getConfigurationSection("buffs");
        if (buffs == null) return slots;
        for (String key : buffs.getKeys(false)) slots.put(key, buffs.getInt(key + ".slot"));
        return slots;
    }

    /** Собирает обычный предмет */
    public static ItemStack buildItem(ConfigurationSection config) {
        // An unknown or misspelled material name falls back to stone instead of failing.
        Material material = Material.matchMaterial(config.getString("material", "STONE"));
        ItemStack item = new ItemStack(material == null ? Material.STONE : material, config.getInt("amount", 1));
        ItemMeta meta = item.getItemMeta();
        // Name and lore are set only when present, so otherwise the item keeps its default name
        // and no lore.
        if (config.contains("name")) meta.setDisplayName(ColorUtil.color(config.getString("name")));
        if (config.contains("lore")) meta.setLore(ColorUtil.color(config.getStringList("lore")));
        item.setItemMeta(meta);
        return item;
    }

    /** Кнопка закрытия меню ("barrier") */
    public static ItemStack buildBarrier(FileConfiguration config) {
        ConfigurationSection section = config.getConfigurationSection("barrier");
        // Without a barrier section a plain barrier item with no custom name is used.
        return section == null ? new ItemStack(Material.BARRIER) : buildItem(section);
    }
}
