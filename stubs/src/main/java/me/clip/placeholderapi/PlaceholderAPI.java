// Stand-in for PlaceholderAPI's static entry point: %identifier_params% in a text is replaced by what the expansion
// registered under that identifier answers (left as it is when none is registered or it answers null).
package me.clip.placeholderapi;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

import standin.plugins.PlaceholderAPIPlugin;

public final class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_\\s]+)_([^%]+)%");

    private PlaceholderAPI() {
    }

    public static String setPlaceholders(OfflinePlayer player, String text) {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.instance();
        if (text == null || papi == null) return text;
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            PlaceholderExpansion expansion = papi.getExpansion(m.group(1));
            String value = expansion == null ? null : expansion.onRequest(player, m.group(2));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(out);
        return out.toString();
    }

    public static List<String> setPlaceholders(OfflinePlayer player, List<String> text) {
        if (text == null) return null;
        List<String> out = new ArrayList<>();
        for (String line : text) out.add(setPlaceholders(player, line));
        return out;
    }

    /**
     * This is stricter than PlaceholderAPI, which counts any %text% as a placeholder: here an
     * underscore is needed, so %player% gives false.
     */
    public static boolean containsPlaceholders(String text) { return text != null && PLACEHOLDER.matcher(text).find(); }

    public static boolean isRegistered(String identifier) {
        PlaceholderAPIPlugin papi = PlaceholderAPIPlugin.instance();
        return papi != null && papi.getExpansion(identifier) != null;
    }
}
