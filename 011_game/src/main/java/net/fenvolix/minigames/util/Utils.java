/*
 * Static helpers for text and numbers: '&' colour codes, English-grouped number formats, rounding
 * and capitalising, plus a few small player and server actions. The two formats are shared static
 * instances used by every caller.
 */
package net.fenvolix.minigames.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Utils {

    /**
     * English symbols fix the grouping separator as a comma whatever the server locale, so 1234567
     * gives 1,234,567.
     */
    private static final DecimalFormat NUMBER_FORMAT = new DecimalFormat("#,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    /**
     * Always one decimal and at least one integer digit. With DecimalFormat's default HALF_EVEN
     * rounding, 0.25 gives 0.2 and 1234.56 gives 1,234.6.
     */
    private static final DecimalFormat DOUBLE_FORMAT = new DecimalFormat("#,##0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    public static String color(String text) {
        if (text == null) return null;
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static String strip(String text) {
        if (text == null) return null;
        // Colouring first turns '&' codes into real ones, so stripColor removes those too.
        return ChatColor.stripColor(color(text));
    }

    public static String format(int number) {
        return NUMBER_FORMAT.format(number);
    }

    public static String format(long number) {
        return NUMBER_FORMAT.format(number);
    }

    public static String formatDouble(double number) {
        return DOUBLE_FORMAT.format(number);
    }

    public static double round(double value, int places) {
        // BigDecimal.valueOf starts from the double's shortest decimal string, so 2.675 rounded to
        // 2 places gives 2.68. Negative places count as 0.
        return BigDecimal.valueOf(value).setScale(Math.max(places, 0), RoundingMode.HALF_UP).doubleValue();
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    public static void broadcast(String message) {
        Bukkit.broadcastMessage(color(message));
    }

    public static void console(String command) {
        // The console sender runs the command, so it is not limited by any player's permissions.
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
    }

    /** Gives the stack, dropping what does not fit at the player's feet. */
    public static void giveItemStack(Player player, ItemStack stack) {
        // addItem returns the parts it could not place; each one is dropped at the player's
        // location.
        Map<Integer, ItemStack> left = player.getInventory().addItem(stack);
        for (ItemStack rest : left.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), rest);
        }
    }
}
