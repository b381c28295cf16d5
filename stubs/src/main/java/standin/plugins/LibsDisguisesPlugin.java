// Stand-in for the LibsDisguises plug-in: keeps who is disguised as what (see DisguiseAPI); a player disguises with
// /disguise <type> and takes it off with /undisguise.
package standin.plugins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class LibsDisguisesPlugin extends JavaPlugin {
    private static LibsDisguisesPlugin instance;
    private final Map<UUID, String> disguises = new ConcurrentHashMap<>();

    public static LibsDisguisesPlugin instance() { return instance; }

    @Override
    public void onEnable() { instance = this; }

    public Map<UUID, String> disguises() { return disguises; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) return false;
        UUID id = ((Player) sender).getUniqueId();
        if (command.getName().equalsIgnoreCase("undisguise")) {
            sender.sendMessage(disguises.remove(id) != null ? "You are no longer disguised." : "You are not disguised.");
            return true;
        }
        if (args.length != 1) return false;
        // Any word is stored as a disguise type, unlike LibsDisguises, which rejects a type it
        // does not know.
        disguises.put(id, args[0].toUpperCase());
        sender.sendMessage("Now disguised as a " + args[0].toUpperCase());
        return true;
    }
}
