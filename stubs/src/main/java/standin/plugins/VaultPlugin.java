// Stand-in for the Vault plug-in: registers an economy kept in memory (MemoryEconomy) and a permissions provider
// (MemoryPermission) with the ServicesManager, and gives the console the money commands of an
// economy plug-in: /eco set|give|take <player> <amount>, /balance [player].
package standin.plugins;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * When enabled, registers one MemoryEconomy and a MemoryPermission at Normal priority, then serves
 * /balance and /eco set|give|take from that economy. A bad amount or a failed give or take is
 * reported to the sender; otherwise the new balance is echoed.
 */
public class VaultPlugin extends JavaPlugin {
    private MemoryEconomy economy;

    @Override
    public void onEnable() {
        economy = new MemoryEconomy();
        getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
        getServer().getServicesManager().register(net.milkbowl.vault.permission.Permission.class, new MemoryPermission(), this, ServicePriority.Normal);
    }

    public MemoryEconomy getEconomy() { return economy; }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("balance")) {
            if (args.length == 0 && !(sender instanceof Player)) return false;
            OfflinePlayer who = args.length == 0 ? (Player) sender : Bukkit.getOfflinePlayer(args[0]);
            sender.sendMessage("Balance of " + who.getName() + ": " + economy.format(economy.getBalance(who)));
            return true;
        }
        if (args.length != 3) return false;
        OfflinePlayer who = Bukkit.getOfflinePlayer(args[1]);
        double amount;
        try {
            amount = Double.parseDouble(args[2]);
        } catch (NumberFormatException e) {
            sender.sendMessage("Not a number: " + args[2]);
            return true;
        }
        EconomyResponse r = null;
        switch (args[0].toLowerCase()) {
            case "set": economy.setBalance(who, amount); break;
            case "give": r = economy.depositPlayer(who, amount); break;
            case "take": r = economy.withdrawPlayer(who, amount); break;
            default: return false;
        }
        if (r != null && !r.transactionSuccess()) {
            sender.sendMessage(r.errorMessage);
        } else {
            sender.sendMessage("Balance of " + who.getName() + ": " + economy.format(economy.getBalance(who)));
        }
        return true;
    }
}
