/*
 * Converts '&'-prefixed color codes in a message into Bukkit chat color codes.
 */
package ru.bridelia.pmbroadcast;

import org.bukkit.ChatColor;

public class ChatUtil {

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

}
