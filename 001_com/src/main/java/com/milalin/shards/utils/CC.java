/*
 * Turns text with "#rrggbb" hex codes and "&" codes into coloured strings and sends it to command
 * senders or a player's action bar; every overload goes through the single-string format,
 * sometimes with a Replaceable applied before or after colouring.
 */
package com.milalin.shards.utils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CC {

    // Matches hex colour codes written as "#rrggbb"
    public static final Pattern HEX_PATTERN = Pattern.compile("#([0-9a-fA-F]{6})");

    /**
     * Hex codes are swapped first, then "&" codes are translated, so "#ff0000Hi &aok" yields "Hi"
     * in red and "ok" in the "&a" colour.
     */
    public static String format(String msg) {
        Matcher matcher = HEX_PATTERN.matcher(msg);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(buffer, ChatColor.of("#" + matcher.group(1)).toString());
        }
        return ChatColor.translateAlternateColorCodes('&', matcher.appendTail(buffer).toString());
    }

    public static void sendByConfig(Player player, String value, String... kv) {
        sendColoredAB(player, value, kv);
    }

    /**
     * Placeholders are replaced before colouring, and the result is split into legacy-colour
     * components because the action bar takes components, not a plain string.
     */
    public static void sendColoredAB(Player p, String msg, String[] kv) {
        p.spigot().sendMessage(
                ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(
                        format(Replaceable.inst(kv).replace(msg))
                )
        );
    }

    public static String[] format(String[] msg) {
        return Arrays.stream(msg)
                .map(CC::format)
                .toList().toArray(String[]::new);
    }

    public static List<String> format(List<String> list) {
        return list.stream().map(CC::format).toList();
    }

    /**
     * Colours first, then replaces, so inserted values are not colour-translated; the
     * single-string sendColored with a Replaceable uses the reverse order.
     */
    public static List<String> format(List<String> list, Replaceable replaceable) {
        return replaceable.replaceList(format(list));
    }

    public static String format(String msg, Replaceable replaceable) {
        return replaceable.replace(format(msg));
    }

    public static void sendColored(CommandSender sender, String message) {
        sender.sendMessage(format(message));
    }

    public static void sendColored(CommandSender sender, String message, Replaceable replaceable) {
        sendColored(sender, replaceable.replace(message));
    }

    public static void sendColored(CommandSender sender, String[] message) {
        sender.sendMessage(format(message));
    }

    public static void sendColored(CommandSender sender, List<String> list) {
        sender.sendMessage(format(list).toArray(String[]::new));
    }
}
