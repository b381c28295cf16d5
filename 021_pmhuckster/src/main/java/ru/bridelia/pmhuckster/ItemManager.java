/*
 * Builds item stacks from config sections and picks the rotating offers. createItem turns a
 * section's material, amount, name and lore into a stack, translating '&' colour codes and
 * optionally filling in %player%. generateRandomItems shuffles the pool keys and builds up to the
 * configured count of them. MenuListener later rebuilds pool items with createItem to recognise
 * which offer was clicked, so both must produce matching stacks.
 */
package ru.bridelia.pmhuckster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import rip.jnic.nativeobfuscator.Native;

public class ItemManager {
    @Native private final PmHuckster plugin;

    public ItemManager(PmHuckster plugin) {
        this.plugin = plugin;
    }

    // material, amount, name, lore of a section; %player% is the viewer's name (none for the rotating offers)
    public ItemStack createItem(ConfigurationSection config, Player player) {
        // An unknown or missing material falls back to stone, so a typo in the config shows as a
        // stone item instead of failing.
        Material material = Material.matchMaterial(config.getString("material", "STONE"));
        ItemStack item = new ItemStack(material == null ? Material.STONE : material, config.getInt("amount", 1));
        ItemMeta meta = item.getItemMeta();
        if (config.contains("name")) meta.setDisplayName(color(config.getString("name"), player));
        List<String> lore = new ArrayList<>();
        for (String line : config.getStringList("lore")) lore.add(color(line, player));
        // Lore is set only when the section has at least one line.
        if (!lore.isEmpty()) meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    // "random-items.count" different offers from the "random-items.pool"
    public List<ItemStack> generateRandomItems() {
        ConfigurationSection pool = plugin.getConfig().getConfigurationSection("random-items.pool");
        List<ItemStack> items = new ArrayList<>();
        if (pool == null) return items;
        List<String> keys = new ArrayList<>(pool.getKeys(false));
        // Keys are distinct, so offers never repeat: with 5 pool entries and count 3 the first
        // three shuffled keys are used, with 2 entries only 2 offers come back, and a negative
        // count makes subList throw.
        Collections.shuffle(keys);
        for (String key : keys.subList(0, Math.min(plugin.getConfig().getInt("random-items.count", 3), keys.size()))) {
            items.add(createItem(pool.getConfigurationSection(key), null));
        }
        return items;
    }

    private static String color(String text, Player player) {
        // %player% is replaced only when a viewer is given; with null the placeholder stays as
        // written, so rotating offers look the same to every viewer and can be matched with
        // isSimilar.
        return ChatColor.translateAlternateColorCodes('&', player == null ? text : text.replace("%player%", player.getName()));
    }
}
