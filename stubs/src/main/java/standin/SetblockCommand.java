// Stand-in for the server's own /setblock command: "setblock X Y Z BLOCK [data]" sets a block of the sender's world
// (the first world from the console), as a map maker does.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetblockCommand extends Command {
    public SetblockCommand() {
        super("setblock");
        setUsage("/setblock <x> <y> <z> <block> [data]");
        setPermission("minecraft.command.setblock");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!testPermission(sender)) return true;
        Material material = null;
        if (args.length == 4 || args.length == 5) {
            material = Material.matchMaterial(args[3].toUpperCase().replace("MINECRAFT:", ""));
        }
        if (material == null) {
            sender.sendMessage(getUsage());
            return true;
        }
        World world = sender instanceof Player ? ((Player) sender).getWorld() : Bukkit.getWorlds().get(0);
        Block block = world.getBlockAt(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        block.setType(material);
        if (args.length == 5) block.setData(Byte.parseByte(args[4]));
        sender.sendMessage("Block placed");
        return true;
    }
}
