package ru.bridelia.pmgrougarden.util;

import org.bukkit.ChatColor;

public class ColorUtil {

    // "&" colour codes to the chat's colour codes
    public static String color(String message) {
        return message == null ? null : ChatColor.translateAlternateColorCodes('&', message);
    }
}
