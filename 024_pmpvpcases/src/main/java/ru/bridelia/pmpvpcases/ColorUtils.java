/*
 * Turns '&' colour codes in text into chat colour codes.
 */
package ru.bridelia.pmpvpcases;

import org.bukkit.ChatColor;

public class ColorUtils {
    public static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
