/*
 * Helpers that read plugin state. A version check parses the Bukkit version string. fetchAliases
 * fills a lower-cased alias list, which stays empty until it runs. A duration formatter takes its
 * unit words and separator from the cache handler, and two lookups translate between names and
 * UUIDs through the cache handler's name map.
 */
package dev.eldetro.lsc.ndev;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.data.NameToUUIDProfile;
import dev.eldetro.lsc.ndev.handlers.CacheHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;

/*
 * Small helpers: the server version, the command's aliases, time formatting and the saved names.
 */

public class EldetroUtils {

    private LifestealCore main;
    private List<String> aliases = new ArrayList<>();

    public EldetroUtils(LifestealCore main) {
        this.main = main;
    }

    public boolean isAbove1_16() {
        // Keeps the text before the first dash and compares its second dot-separated number. For
        // "1.20.4-R0.1-SNAPSHOT" this reads "1.20.4", parts[1] is 20, so the result is true; a
        // version with no dot gives false.
        String version = main.getServer().getBukkitVersion().split("-")[0];
        String[] parts = version.split("\\.");
        return parts.length > 1 && Integer.parseInt(parts[1]) >= 16;
    }

    public void fetchAliases() {
        // Clearing first means each call replaces the list instead of adding duplicates; with no
        // such command the list stays empty.
        aliases.clear();
        PluginCommand command = main.getCommand("lifestealcore");
        if (command == null) return;
        for (String alias : command.getAliases()) {
            aliases.add(alias.toLowerCase());
        }
    }

    public List<String> getAliases() {
        return aliases;
    }

    /* Seconds as "1 day, 2 hours, 3 minutes, 4 seconds" in the words of format.* */
    public String convertSecondsToFormattedString(int totalSeconds) {
        CacheHandler cache = main.getNHandler().getCacheHandler();
        // Example: 90061 seconds gives 1 day, 1 hour, 1 minute, 1 second. A unit of zero is left
        // out, but 0 seconds still yields a seconds part because parts is then empty.
        int days = totalSeconds / 86400;
        int hours = (totalSeconds % 86400) / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        List<String> parts = new ArrayList<>();
        if (days > 0) parts.add(days + " " + (days == 1 ? cache.getDay() : cache.getDays()));
        if (hours > 0) parts.add(hours + " " + (hours == 1 ? cache.getHour() : cache.getHours()));
        if (minutes > 0) parts.add(minutes + " " + (minutes == 1 ? cache.getMinute() : cache.getMinutes()));
        if (seconds > 0 || parts.isEmpty()) parts.add(seconds + " " + (seconds == 1 ? cache.getSecond() : cache.getSeconds()));
        return String.join(cache.getSplitter(), parts);
    }

    /* The UUID saved for the name (any case), or null when no player of that name was seen. */
    public UUID fetchSavedUUID(String name) {
        // Scans every saved profile; a profile with a null name is skipped, and the first
        // case-insensitive match in map order wins.
        for (Map.Entry<UUID, NameToUUIDProfile> entry : main.getNHandler().getCacheHandler().getNameAndUUIDs().entrySet()) {
            if (entry.getValue().getName() != null && entry.getValue().getName().equalsIgnoreCase(name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public String getNameFromUUID(UUID uuid) {
        NameToUUIDProfile profile = main.getNHandler().getCacheHandler().getNameAndUUIDs().get(uuid);
        // An unsaved UUID comes back as its own text, while a saved profile whose name is null
        // gives null.
        return profile == null ? uuid.toString() : profile.getName();
    }
}
