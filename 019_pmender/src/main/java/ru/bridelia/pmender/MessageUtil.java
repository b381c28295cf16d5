/*
 * Turns '&' color codes in a message into Bukkit chat colors.
 */
package ru.bridelia.pmender;

import org.bukkit.ChatColor;

public class MessageUtil {
    public static String format(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
