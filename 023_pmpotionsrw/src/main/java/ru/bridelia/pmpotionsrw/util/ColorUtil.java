/*
 * Translates '&' colour codes into Minecraft formatting codes, for single strings and for lists,
 * passing null through unchanged.
 */
package ru.bridelia.pmpotionsrw.util;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

public class ColorUtil {

    public static String color(String message) {
        return message == null ? null : ChatColor.translateAlternateColorCodes('&', message);
    }

    public static List<String> color(List<String> list) {
        return list == null ? null : list.stream().map(ColorUtil::color).collect(Collectors.toList());
    }
}
