// Stand-in for the server's own /summon command: "summon TYPE [x y z]" spawns an entity (at the first world's spawn,
// or at x y z in the sender's world); its #id is printed for the verbs that name entities (hit, kill).
package standin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class SummonCommand extends Command {
    public SummonCommand() {
        super("summon");
        setUsage("/summon <type> [x y z]");
        setPermission("minecraft.command.summon");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!testPermission(sender)) return true;
        EntityType type = null;
        if (args.length == 1 || args.length == 4) {
            try {
                type = EntityType.valueOf(args[0].toUpperCase().replace("MINECRAFT:", ""));
            } catch (IllegalArgumentException e) {
                type = null;
            }
        }
        if (type == null || !type.isSpawnable()) {
            sender.sendMessage(getUsage());
            return true;
        }
        World world = sender instanceof Player ? ((Player) sender).getWorld() : Bukkit.getWorlds().get(0);
        Location at = args.length == 4 ? new Location(world, Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]))
                : world.getSpawnLocation();
        world.spawnEntity(at, type);
        sender.sendMessage("Summoned new " + type.getName());
        return true;
    }
}
