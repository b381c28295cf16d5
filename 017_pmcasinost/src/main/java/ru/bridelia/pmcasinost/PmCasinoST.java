/*
 * Casino plugin entry point. On enable it looks up a Vault Economy provider and disables itself if
 * none is registered. Otherwise it writes the default config, creates the CasinoManager, registers
 * the inventory listener around it and takes /casino. The command accepts only players: bet
 * <amount> goes to CasinoManager.placeBet, and a single argument goes to openCasinoMenu. The
 * economy sits in a static field that other classes read through getEconomy.
 */
package ru.bridelia.pmcasinost;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PmCasinoST extends JavaPlugin {

    /**
     * Stays null until setupEconomy succeeds, so getEconomy returns null if enabling stopped
     * early.
     */
    private static Economy economy = null;
    private CasinoManager casinoManager;

    @Override
    public void onEnable() {
        // Checked before anything else, so a missing economy leaves no listener or executor
        // registered; the return after disablePlugin skips the rest of onEnable.
        if (!setupEconomy()) {
            getLogger().severe("Vault dependency not found! Disabling plugin.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        saveDefaultConfig();
        casinoManager = new CasinoManager(this);
        getServer().getPluginManager().registerEvents(new InventoryListener(casinoManager), this);
        getCommand("casino").setExecutor(this);

        getLogger().info(ChatColor.GOLD + "PmCasinoST has been enabled.");
    }

    private boolean setupEconomy() {
        // getRegistration returns null when no plugin has registered an Economy service.
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }

        economy = rsp.getProvider();
        return economy != null;
    }

    public static Economy getEconomy() {
        return economy;
    }

    // /casino <10000|1000000|10000000> - меню казино, /casino bet <сумма> - ставка
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }
        Player player = (Player) sender;

        if (args.length == 2 && args[0].equalsIgnoreCase("bet")) {
            int amount;
            try {
                // Only whole numbers parse, so 1000.5 or 1e3 gets the InvalidAmount message;
                // bounds are not checked here.
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Messages.InvalidAmount")));
                return true;
            }
            casinoManager.placeBet(player, amount);
            return true;
        }

        if (args.length == 1) {
            // The menu call's boolean becomes the command result, so false makes Bukkit show the
            // usage.
            return casinoManager.openCasinoMenu(player, args[0]);
        }
        return false;
    }
}
