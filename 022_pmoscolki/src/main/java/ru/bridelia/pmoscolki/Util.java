/*
 * Shared helpers: colour-code translation, building a named item with lore, building the lookup
 * key used by DBManager, and checking whether an item matches the editor's glass or confirm items.
 */
package ru.bridelia.pmoscolki;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Util — вспомогательные функции
 */
public class Util {

    public static String color(String msg) {
        // A null string becomes an empty string rather than null.
        if (msg == null) return "";
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static List<String> color(List<String> lore) {
        // A null lore list becomes an empty immutable list.
        return lore != null ? lore.stream().map(Util::color).collect(Collectors.toList()) : List.of();
    }

    public static ItemStack createItem(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        // getItemMeta is null for AIR, so such an item comes back without a name or lore.
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(Util.color(lore));
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The key joins type, display name and lore with '-'; for example, DIAMOND named "Shard v1.2"
     * with lore [a, b] gives "DIAMOND-Shard v1-2-a,b". Dots are replaced because YAML paths use
     * '.' to nest keys.
     */
    public static String serializeItem(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        StringBuilder sb = new StringBuilder(item.getType().name());
        if (meta != null) {
            if (meta.hasDisplayName()) sb.append("-").append(meta.getDisplayName());
            if (meta.hasLore()) sb.append("-").append(String.join(",", meta.getLore()));
        }
        return sb.toString().replace(".", "-");
    }

    public static boolean isDecorOrConfirm(ItemStack item, ConfigManager config) {
        if (item == null || item.getType().isAir()) return false;
        // Fresh items are rebuilt from config on each call, and isSimilar ignores amount, so any
        // stack size of glass or confirm matches.
        ItemStack glass = Util.createItem(Material.valueOf(config.getGlassMaterial()), config.getGlassName(), config.getGlassLore());
        ItemStack confirm = Util.createItem(Material.valueOf(config.getConfirmMaterial()), config.getConfirmName(), config.getConfirmLore());
        return item.isSimilar(glass) || item.isSimilar(confirm);
    }
}
