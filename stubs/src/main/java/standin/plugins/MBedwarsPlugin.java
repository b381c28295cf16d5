// Stand-in for the MBedwars plug-in: keeps which arena each player is in; /bw join <arena> and /bw leave call
// PlayerJoinArenaEvent and PlayerQuitArenaEvent.
package standin.plugins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import de.marcely.bedwars.api.event.player.PlayerJoinArenaEvent;
import de.marcely.bedwars.api.event.player.PlayerQuitArenaEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MBedwarsPlugin extends JavaPlugin {
    private final Map<UUID, String> arenas = new ConcurrentHashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length == 0) return false;
        Player player = (Player) sender;
        if (args[0].equalsIgnoreCase("join") && args.length == 2) {
            if (arenas.containsKey(player.getUniqueId())) {
                sender.sendMessage("You are already in an arena.");
                return true;
            }
            // Any arena name is accepted, unlike MBedwars, which refuses to join an arena that
            // does not exist.
            PlayerJoinArenaEvent event = new PlayerJoinArenaEvent(player, args[1]);
            getServer().getPluginManager().callEvent(event);
            if (event.isCancelled()) return true;
            arenas.put(player.getUniqueId(), args[1]);
            sender.sendMessage("You joined the arena " + args[1] + ".");
            return true;
        }
        if (args[0].equalsIgnoreCase("leave")) {
            String arena = arenas.remove(player.getUniqueId());
            if (arena == null) {
                sender.sendMessage("You are in no arena.");
                return true;
            }
            getServer().getPluginManager().callEvent(new PlayerQuitArenaEvent(player, arena));
            sender.sendMessage("You left the arena " + arena + ".");
            return true;
        }
        return false;
    }
}
