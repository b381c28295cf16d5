/*
 * Builds lore lines for an item's enchantments and custom potion effects, one line each, with a
 * title-cased type name and a Roman level. name turns upper-case, underscore-joined names into
 * spaced words, and Roman supplies the level text.
 */
package net.fenvolix.minigames.core.utils.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fenvolix.minigames.core.utils.Roman;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;

/** Lore lines naming what is on an item: its enchantments, a potion's effects. */
public class ItemNames {

    /**
     * E.g. FIRE_RESISTANCE becomes Fire Resistance; empty pieces from doubled underscores are
     * skipped, so no double spaces appear.
     */
    private static String name(String raw) {
        StringBuilder out = new StringBuilder();
        for (String word : raw.toLowerCase(Locale.ROOT).split("_")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    public static List<String> getEnchantmens(ItemStack item) {
        List<String> lines = new ArrayList<>();
        for (Map.Entry<Enchantment, Integer> e : item.getEnchantments().entrySet()) {
            // E.g. a level-3 enchantment named DURABILITY gives "&7- Durability III".
            lines.add("&7- " + name(e.getKey().getName()) + " " + Roman.numeralOf(e.getValue()));
        }
        return lines;
    }

    public static List<String> getPotionEffects(ItemStack item) {
        List<String> lines = new ArrayList<>();
        ItemMeta meta = item.getItemMeta();
        // Items that are not potions give an empty list; only custom effects are read.
        if (!(meta instanceof PotionMeta)) return lines;
        for (PotionEffect effect : ((PotionMeta) meta).getCustomEffects()) {
            // Durations are in ticks at 20 per second; e.g. 3700 ticks is 185 s, shown as 3:05.
            // The amplifier counts from zero, so amplifier 1 shows II.
            int seconds = effect.getDuration() / 20;
            lines.add("&7- " + name(effect.getType().getName()) + " " + Roman.numeralOf(effect.getAmplifier() + 1)
                    + " (" + seconds / 60 + ":" + String.format("%02d", seconds % 60) + ")");
        }
        return lines;
    }
}
