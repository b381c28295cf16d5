// Stand-in for the economy plug-in behind Vault: balances kept in memory by player UUID, starting at 0.
package standin.plugins;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new ConcurrentHashMap<>();

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public String getName() { return "MemoryEconomy"; }

    @Override
    public String format(double amount) { return String.format(java.util.Locale.ROOT, "%.2f", amount); }

    @Override
    public boolean hasAccount(OfflinePlayer player) { return balances.containsKey(player.getUniqueId()); }

    @Override
    public boolean createPlayerAccount(OfflinePlayer player) { return balances.putIfAbsent(player.getUniqueId(), 0.0) == null; }

    @Override
    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    @Override
    public boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }

    @Override
    public synchronized EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount < 0) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
        if (balance < amount) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
        balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
    }

    @Override
    public synchronized EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = getBalance(player);
        if (amount < 0) return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot deposit negative funds");
        balances.put(player.getUniqueId(), balance + amount);
        return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
    }

    /** The console's /eco set. */
    public void setBalance(OfflinePlayer player, double amount) { balances.put(player.getUniqueId(), amount); }
}
