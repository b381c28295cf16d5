// Stand-in for the server's own /give command: "give NAME ITEM [count]" puts items into a player's inventory.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GiveCommand extends Command {
    public GiveCommand() {
        super("give");
        setUsage("/give <player> <item> [count]");
        setPermission("minecraft.command.give");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!testPermission(sender)) return true;
        // Only an exact online name is taken here, unlike the server's /give, which also takes
        // selectors such as @p.
        Player target = args.length >= 2 ? Bukkit.getPlayerExact(args[0]) : null;
        Material material = args.length >= 2 ? Material.matchMaterial(args[1]) : null;
        if (target == null || material == null) {
            sender.sendMessage(getUsage());
            return true;
        }
        int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
        target.getInventory().addItem(new ItemStack(material, count));
        sender.sendMessage("Gave " + count + " [" + material.name().toLowerCase() + "] to " + target.getName());
        return true;
    }
}
