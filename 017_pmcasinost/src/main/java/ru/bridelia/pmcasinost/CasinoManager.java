/*
 * Runs a pot-style lottery in three fixed tiers keyed "10000", "1000000" and "10000000". placeBet
 * withdraws a player's stake through the Vault economy and files it under the first tier whose
 * configured range holds the amount, adding it to that tier's bank. Once a tier holds the
 * configured number of players, a once-per-second task counts down, and then drawWinner picks a
 * winner weighted by stake, pays out the whole bank and resets the tier. openCasinoMenu renders a
 * tier's live state as a read-only inventory and records it so the click listener can block edits.
 */
package ru.bridelia.pmcasinost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class CasinoManager {

    private final PmCasinoST plugin;
    private final Economy econ;
    /**
     * Active stake of each player. A player has at most one entry across all tiers: placeBet
     * enforces this and drawWinner clears it per tier.
     */
    private final Map<Player, Double> playerBets;
    /**
     * Players of each tier in the order they bet. This order fixes their head slots in the menu
     * and the walk order of the draw.
     */
    private final Map<String, List<Player>> menuPlayers;
    private final Map<String, Double> menuBanks;
    /**
     * Seconds left before the draw, per tier; 0 when no countdown runs.
     */
    private final Map<String, Integer> menuTimers;
    /**
     * Menus built by openCasinoMenu, which InventoryListener checks to cancel clicks and drags.
     */
    private final Set<Inventory> casinoInventories;

    public CasinoManager(PmCasinoST plugin) {
        this.plugin = plugin;
        this.econ = PmCasinoST.getEconomy();
        this.playerBets = new HashMap<>();
        this.menuPlayers = new HashMap<>();
        this.menuBanks = new HashMap<>();
        this.menuTimers = new HashMap<>();
        this.casinoInventories = new HashSet<>();
        initializeMenus();
    }

    /**
     * Every tier key must be present in all three maps, because later reads such as
     * menuBanks.get(menuType) are unboxed straight into primitives.
     */
    private void initializeMenus() {
        menuPlayers.put("10000", new ArrayList<>());
        menuPlayers.put("1000000", new ArrayList<>());
        menuPlayers.put("10000000", new ArrayList<>());
        menuBanks.put("10000", 0.0);
        menuBanks.put("1000000", 0.0);
        menuBanks.put("10000000", 0.0);
        menuTimers.put("10000", 0);
        menuTimers.put("1000000", 0);
        menuTimers.put("10000000", 0);
    }

    /**
     * Builds a fresh menu for the tier named menuType from the config section of the same name and
     * opens it for the player. Returns false and opens nothing when that section is absent.
     */
    public boolean openCasinoMenu(Player player, String menuType) {
        ConfigurationSection menuConfig = plugin.getConfig().getConfigurationSection(menuType);
        if (menuConfig == null) return false;

        int slots = menuConfig.getInt("slots");
        String menuTitle = ChatColor.translateAlternateColorCodes('&', menuConfig.getString("Menu-title"));
        Inventory casinoMenu = Bukkit.createInventory(null, slots, menuTitle);

        // Menus that no one is viewing are dropped before the new one is added, so the set only
        // tracks open screens. The new menu has no viewer yet but survives, because pruning runs
        // before it is added.
        casinoInventories.removeIf(inv -> inv.getViewers().isEmpty());
        casinoInventories.add(casinoMenu);

        ConfigurationSection infoConfig = menuConfig.getConfigurationSection("Things.information");
        if (infoConfig != null) {
            String infoTitle = ChatColor.translateAlternateColorCodes('&', infoConfig.getString("title"));
            String materialName = infoConfig.getString("material", "STRUCTURE_VOID"); // Добавление значения по умолчанию
            Material material = Material.getMaterial(materialName);
            int modelData = infoConfig.getInt("modeldata");
            int infoSlot = infoConfig.getInt("slot");

            ItemStack infoItem = new ItemStack(material);
            ItemMeta infoMeta = infoItem.getItemMeta();
            if (infoMeta != null) {
                infoMeta.setDisplayName(infoTitle);
                infoMeta.setCustomModelData(modelData);

                List<String> infoLore = infoConfig.getStringList("lore");
                List<String> translatedLore = new ArrayList<>();
                for (String line : infoLore) {
                    // %bank_<tier>% and %time_<tier>% take the current bank and the seconds left,
                    // so the lore is a snapshot from when the menu opens and does not update while
                    // it stays open.
                    translatedLore.add(
                            ChatColor.translateAlternateColorCodes('&',
                                    line.replace("%bank_" + menuType + "%", String.valueOf(menuBanks.get(menuType)))
                                            .replace("%time_" + menuType + "%", String.valueOf(menuTimers.get(menuType)))));
                }
                infoMeta.setLore(translatedLore);
                infoItem.setItemMeta(infoMeta);
            }
            casinoMenu.setItem(infoSlot, infoItem);
        }

        ConfigurationSection betPlayerConfig = plugin.getConfig().getConfigurationSection("Settings.bet-player");
        if (betPlayerConfig != null) {
            List<Player> playersInMenu = menuPlayers.get(menuType);
            double bank = menuBanks.get(menuType);
            // One head per bettor, in bet order: the i-th bettor goes to the i-th configured slot,
            // and bettors beyond the slot list are left out of the menu.
            for (int i = 0; i < playersInMenu.size(); i++) {
                Player betPlayer = playersInMenu.get(i);
                double betAmount = playerBets.get(betPlayer);
                double chance = (betAmount / bank) * 100; // Расчет шанса на выигрыш

                ItemStack playerHead = new ItemStack(Material.valueOf(betPlayerConfig.getString("material")));
                SkullMeta skullMeta = (SkullMeta) playerHead.getItemMeta();
                if (skullMeta != null) {
                    skullMeta.setOwningPlayer(betPlayer);
                    skullMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',
                            betPlayerConfig.getString("title").replace("%player%", betPlayer.getName())));

                    // For example, a stake of 2500 in a bank of 10000 gives a %percent% of 25.00.
                    List<String> lore = new ArrayList<>();
                    for (String line : betPlayerConfig.getStringList("lore")) {
                        lore.add(ChatColor.translateAlternateColorCodes('&',
                                line.replace("%deposit%", String.valueOf(betAmount))
                                        .replace("%percent%", String.format("%.2f", chance))));
                    }
                    skullMeta.setLore(lore);
                    playerHead.setItemMeta(skullMeta);
                }

                List<Integer> slotsList = betPlayerConfig.getIntegerList("slots");
                if (i < slotsList.size()) {
                    casinoMenu.setItem(slotsList.get(i), playerHead);
                }
            }
        }

        player.openInventory(casinoMenu);
        return true;
    }

    /**
     * Accepts a stake only after three checks in order: no existing bet anywhere, an amount inside
     * both the global limits and some tier range, and enough balance. Each refusal sends a
     * configured message and returns false without touching money.
     */
    public boolean placeBet(Player player, double amount) {
        // Compares by UUID, so a player already holding a bet in any tier is refused.
        if (playerBets.keySet().stream().anyMatch(p -> p.getUniqueId().equals(player.getUniqueId()))) {
            player.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("Messages.OneBetOnly")));
            return false;
        }

        // For example, with global limits of 1000 to 50000000, an amount of 5000 still fails if no
        // tier's Money-min to Money-max range covers it.
        if (amount < plugin.getConfig().getInt("Settings.min-deposit-all") ||
                amount > plugin.getConfig().getInt("Settings.max-deposit-all") ||
                getMenuTypeByAmount(amount) == null) {
            player.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("Messages.InvalidAmount")));
            return false;
        }

        if (econ.getBalance(player) < amount) {
            player.sendMessage(ChatColor.RED + ChatColor.translateAlternateColorCodes('&',
                    plugin.getConfig().getString("Messages.NotEnoughMoney")));
            return false;
        }

        // Money is withdrawn before the bet is recorded and the tier is updated. The bank paid out
        // later is the sum of these withdrawals.
        econ.withdrawPlayer(player, amount);
        playerBets.put(player, amount);
        player.sendMessage(ChatColor.GREEN + ChatColor.translateAlternateColorCodes('&',
                plugin.getConfig().getString("Messages.BetPlaced").replace("%amount%", String.valueOf(amount))));

        addBetToMenu(player, amount);
        return true;
    }

    /**
     * Appends the player to its tier and grows the bank. While the tier is below the player count,
     * its countdown stays at 0.
     */
    private void addBetToMenu(Player player, double amount) {
        String menuType = getMenuTypeByAmount(amount);
        if (menuType == null) return;

        List<Player> playersInMenu = menuPlayers.get(menuType);
        double bank = menuBanks.get(menuType);

        playersInMenu.add(player);
        menuBanks.put(menuType, bank + amount);

        if (playersInMenu.size() >= plugin.getConfig().getInt("Settings.players")) {
            // Only the bet that reaches the count starts the timer: each later bet started one more, and the countdown sped up
            if (playersInMenu.size() == plugin.getConfig().getInt("Settings.players")) startTimer(menuType);
        } else {
            menuTimers.put(menuType, 0);
        }
    }

    /**
     * Tiers are tested in a fixed order and the first matching range wins, so an amount in
     * overlapping ranges goes to the lower tier. Returns null when no range holds the amount.
     */
    private String getMenuTypeByAmount(double amount) {
        if (amount >= plugin.getConfig().getInt("10000.Money-min") && amount <= plugin.getConfig().getInt("10000.Money-max")) {
            return "10000";
        } else if (amount >= plugin.getConfig().getInt("1000000.Money-min") && amount <= plugin.getConfig().getInt("1000000.Money-max")) {
            return "1000000";
        } else if (amount >= plugin.getConfig().getInt("10000000.Money-min") && amount <= plugin.getConfig().getInt("10000000.Money-max")) {
            return "10000000";
        }
        return null;
    }

    /**
     * Sets the countdown to Settings.Timer minutes expressed in seconds, then starts a task that
     * runs at once and every 20 ticks after, which is one second at the normal tick rate.
     */
    private void startTimer(String menuType) {
        menuTimers.put(menuType, plugin.getConfig().getInt("Settings.Timer") * 60);

        new BukkitRunnable() {
            @Override
            public void run() {
                // Stops and zeroes the countdown if the tier has dropped below the player count
                // before the draw.
                if (menuPlayers.get(menuType).size() < plugin.getConfig().getInt("Settings.players")) {
                    menuTimers.put(menuType, 0);
                    this.cancel();
                    return;
                }

                int timer = menuTimers.get(menuType);
                // With Settings.Timer at 1 the counter starts at 60, the first run lowers it to
                // 59, and the draw happens on the run that finds 0, about 60 seconds in.
                if (timer <= 0) {
                    drawWinner(menuType);
                    this.cancel();
                } else {
                    menuTimers.put(menuType, timer - 1);
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private void drawWinner(String menuType) {
        List<Player> playersInMenu = menuPlayers.get(menuType);
        double bank = menuBanks.get(menuType);

        if (playersInMenu.isEmpty()) return;

        Random rand = new Random();
        // Walks the bettors in order, subtracting each stake until the roll goes below zero. For
        // example, with stakes 100 and 300, a bank of 400 and a roll of 250: 250-100=150, then
        // 150-300=-150, so the second player wins. The last player is preset as winner in case
        // rounding leaves the roll at zero or above.
        double roll = rand.nextDouble() * bank;
        Player winner = playersInMenu.get(playersInMenu.size() - 1);
        for (Player candidate : playersInMenu) {
            roll -= playerBets.get(candidate);
            if (roll < 0) {
                winner = candidate;
                break;
            }
        }

        // The winner receives the whole bank, their own stake included.
        econ.depositPlayer(winner, bank);

        String winnerMessageTemplate = plugin.getConfig().getString("Messages.Winner-" + menuType);
        if (winnerMessageTemplate == null) {
            plugin.getLogger().severe("Winner message template for " + menuType + " not found in configuration.");
        } else {
            // calculateWinningChance reads playerBets, so the message must be built before the
            // bets are removed below.
            String winnerMessage = ChatColor.translateAlternateColorCodes('&',
                    winnerMessageTemplate.replace("%player_name%", winner.getName())
                            .replace("%bank%", String.valueOf(bank))
                            .replace("%percent%", calculateWinningChance(winner, bank)));
            Bukkit.broadcastMessage(winnerMessage);
        }

        // Only the bets of this menu are settled; other menus keep theirs
        for (Player betPlayer : playersInMenu) {
            playerBets.remove(betPlayer);
        }
        // Clearing the list, bank and timer returns the tier to its starting state for the next
        // round.
        playersInMenu.clear();
        menuBanks.put(menuType, 0.0);
        menuTimers.put(menuType, 0);
    }

    /**
     * Gives the player's stake as a percentage of the bank, to two decimals. The player's bet must
     * still be in playerBets.
     */
    private String calculateWinningChance(Player player, double bank) {
        double bet = playerBets.get(player);
        double chance = (bet / bank) * 100;
        return String.format("%.2f", chance);
    }

    public boolean isCasinoInventory(Inventory inventory) {
        return casinoInventories.contains(inventory);
    }

    public PmCasinoST getPlugin() {
        return plugin;
    }
}
