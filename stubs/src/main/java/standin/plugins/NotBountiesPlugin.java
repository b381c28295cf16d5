// Stand-in for the NotBounties plug-in: keeps the bounties on players (see BountyManager); /bounty <player> <amount>
// puts that much on the player's head.
package standin.plugins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class NotBountiesPlugin extends JavaPlugin {
    private static NotBountiesPlugin instance;
    private final Map<UUID, Double> bounties = new ConcurrentHashMap<>();

    public static NotBountiesPlugin instance() { return instance; }

    @Override
    public void onEnable() { instance = this; }

    public Map<UUID, Double> bounties() { return bounties; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 2) return false;
        double amount;
        try {
            amount = Double.parseDouble(args[1]);
        } catch (NumberFormatException e) {
            return false;
        }
        if (amount <= 0) return false;
        OfflinePlayer target = getServer().getOfflinePlayer(args[0]);
        // Unlike NotBounties, which takes the amount from the setter's balance, nothing is charged
        // here.
        bounties.merge(target.getUniqueId(), amount, Double::sum);
        getServer().broadcastMessage(sender.getName() + " has set a bounty on " + args[0] + " for " + amount + "!");
        return true;
    }
}
