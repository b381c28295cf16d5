// Stand-in for the server's own /xp command: "xp add NAME AMOUNT [points|levels]" gives a player experience.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class XpCommand extends Command {
    public XpCommand() {
        super("xp");
        setUsage("/xp add <player> <amount> [points|levels]");
        setPermission("minecraft.command.xp");
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        if (!testPermission(sender)) return true;
        // Only an exact online name is taken, unlike the real command, which also accepts target
        // selectors such as @p.
        Player target = args.length >= 3 && args[0].equals("add") ? Bukkit.getPlayerExact(args[1]) : null;
        if (target == null) {
            sender.sendMessage(getUsage());
            return true;
        }
        int amount = Integer.parseInt(args[2]);
        if (args.length > 3 && args[3].equals("levels")) {
            target.giveExpLevels(amount);
            sender.sendMessage("Gave " + amount + " experience levels to " + target.getName());
        } else {
            target.giveExp(amount);
            sender.sendMessage("Gave " + amount + " experience points to " + target.getName());
        }
        return true;
    }
}
