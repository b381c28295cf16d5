// Stand-in for the Lands plug-in: lands kept in memory, each with its members, its claimed chunks and the lands it is
// at war with. /lands create <name> makes a land owned by the player and claims the chunk they stand in;
// /lands war <land> puts the player's land and that land at war. Its config.yml (combat.tag.tag_time) is read as
// Lands' main config.
package standin.plugins;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LandsPlugin extends JavaPlugin {
    private static LandsPlugin instance;
    private final Map<String, Land> lands = new LinkedHashMap<>();

    public static LandsPlugin instance() { return instance; }

    @Override
    public void onEnable() {
        instance = this;
        getConfig().addDefault("combat.tag.tag_time", "0s");
    }

    /** A land: its members, its claimed chunks ("world x z") and the lands it is at war with. */
    public static final class Land {
        public final String name;
        public final java.util.Set<java.util.UUID> members = new java.util.HashSet<>();
        public final java.util.Set<String> chunks = new java.util.HashSet<>();
        public final java.util.Set<String> wars = new java.util.HashSet<>();

        Land(String name) { this.name = name; }
    }

    private static String chunk(Location l) { return l.getWorld().getName() + " " + (l.getBlockX() >> 4) + " " + (l.getBlockZ() >> 4); }

    public Land landAt(Location location) {
        for (Land land : lands.values()) {
            if (land.chunks.contains(chunk(location))) return land;
        }
        return null;
    }

    public Land landOf(java.util.UUID player) {
        for (Land land : lands.values()) {
            if (land.members.contains(player)) return land;
        }
        return null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length != 2) return false;
        Player player = (Player) sender;
        if (args[0].equalsIgnoreCase("create")) {
            Land land = new Land(args[1]);
            land.members.add(player.getUniqueId());
            land.chunks.add(chunk(player.getLocation()));
            lands.put(args[1].toLowerCase(), land);
            sender.sendMessage("Land " + args[1] + " created.");
            return true;
        }
        if (args[0].equalsIgnoreCase("war")) {
            Land own = landOf(player.getUniqueId());
            Land enemy = lands.get(args[1].toLowerCase());
            if (own == null || enemy == null) {
                sender.sendMessage("No such land.");
                return true;
            }
            own.wars.add(enemy.name);
            enemy.wars.add(own.name);
            sender.sendMessage(own.name + " is at war with " + enemy.name + ".");
            return true;
        }
        return false;
    }
}
