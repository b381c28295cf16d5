// Stand-in for the /spawn command that a server's other plug-ins (not part of this project) give: it sends the
// player to the spawn of the first world.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpawnCommand extends Command {
    public SpawnCommand() {
        super("spawn");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (sender instanceof Player) ((Player) sender).teleport(Bukkit.getWorlds().get(0).getSpawnLocation());
        return true;
    }
}
