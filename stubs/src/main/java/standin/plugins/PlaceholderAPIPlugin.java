// Stand-in for the PlaceholderAPI plug-in: keeps the registered PlaceholderExpansions by identifier (case-insensitive)
// while it is enabled; /papi parse <player> <text> shows a text with its placeholders set, /papi list the identifiers.
package standin.plugins;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
    private static volatile PlaceholderAPIPlugin instance;
    private final Map<String, PlaceholderExpansion> expansions = new ConcurrentHashMap<>();

    /** The enabled stand-in, or null. */
    public static PlaceholderAPIPlugin instance() { return instance; }

    @Override
    public void onEnable() { instance = this; }

    @Override
    public void onDisable() {
        expansions.clear();
        if (instance == this) instance = null;
    }

    public PlaceholderExpansion getExpansion(String identifier) { return expansions.get(identifier.toLowerCase()); }

    /**
     * Unlike PlaceholderAPI, which refuses an expansion whose canRegister() is false and then
     * returns false, this stores every expansion and always returns true.
     */
    public boolean register(PlaceholderExpansion expansion) {
        expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
        getLogger().info("Successfully registered expansion: " + expansion.getIdentifier() + " [" + expansion.getVersion() + "]");
        return true;
    }

    public boolean unregister(PlaceholderExpansion expansion) { return expansions.remove(expansion.getIdentifier().toLowerCase(), expansion); }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
            sender.sendMessage("Registered expansions: " + String.join(", ", expansions.keySet()));
            return true;
        }
        if (args.length < 3 || !args[0].equalsIgnoreCase("parse")) return false;
        OfflinePlayer who = Bukkit.getOfflinePlayer(args[1]);
        sender.sendMessage(PlaceholderAPI.setPlaceholders(who, String.join(" ", Arrays.copyOfRange(args, 2, args.length))));
        return true;
    }
}
