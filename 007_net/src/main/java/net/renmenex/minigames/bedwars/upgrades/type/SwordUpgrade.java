package net.renmenex.minigames.bedwars.upgrades.type;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.utils.Roman;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradePrice;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;
import net.renmenex.minigames.bedwars.upgrades.interfaces.TeamUpgrade;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class SwordUpgrade extends TeamUpgrade {

    @Override
    public String[] getInfo(int upgradeLevel) {
        // The upgrade has a single level, so the text never changes.
        return new String[] { "Sharpened Swords", "Your team gets Sharpness I on", "all swords." };
    }

    @Override
    public boolean onEffect(BedUser user, BedWarsTeam team, int level) {


        // The level argument is ignored, and Sharpness is always level 1. The whole inventory is
        // scanned, so swords in any slot are enchanted.
        for (ItemStack item : user.getInventory().getContents()) {
            if (item != null && item.getType() != Material.AIR && item.getType().name().contains("SWORD")) {
                item.addEnchantment(Enchantment.DAMAGE_ALL, 1);
            }
        }

        return true;
    }

    @Override
    public boolean onRespawn(BedUser user, BedWarsTeam bedWarsTeam, int upgradeLevel) {
        for (ItemStack item : user.getInventory().getContents()) {
            if (item != null && item.getType().name().contains("SWORD")) {
                item.addEnchantment(Enchantment.DAMAGE_ALL, 1);
            }
        }
        return true;
    }

    @Override
    public void onUpgrade(BedUser user, BedWarsTeam team, int upgradeLevel) {
        // An exception while messaging or enchanting is passed to MinigameCore.quickSentryCapture
        // and ends the loop. The stat and stored level below are still written.
        try {
            for (BedUser teamUser : team.getMembers()) {
                // Members without a player get neither the message nor any enchantment.
                if(teamUser == null || teamUser.getPlayer() == null) continue;
                teamUser.msg("&c&lTeam Upgrade &7► &6" + user.getDisplayName() + " &7purchased &6&l" + getInfo(upgradeLevel)[0] + " " + Roman.numeralOf(upgradeLevel) + "&7.");

                if(!teamUser.isSpectating()) {

                    if (teamUser.getInventory() == null) continue;

                    // Dead members and those in spectator game mode skip their inventory. Their
                    // ender chest swords below are still enchanted.
                    if (!teamUser.isDead() && teamUser.getGameMode() != GameMode.SPECTATOR) {
                        onEffect(teamUser, team, upgradeLevel);
                    }

                    for (ItemStack item : teamUser.getEnderChest().getContents()) {
                        if (item != null && item.getType() != Material.AIR && item.getType().name().contains("SWORD")) {
                            item.addEnchantment(Enchantment.DAMAGE_ALL, 1);
                        }
                    }
                }
            }

        } catch (Exception e) {
            MinigameCore.quickSentryCapture(e);
        }

        user.addStat(Stats.SHARPNESS_BOUGHT, 1);
        team.getUpgrades().put(UpgradeType.SHARPENED_SWORDS, upgradeLevel);

    }

    @Override
    public UpgradePrice getPrice(int upgradeLevel) {
        // The flat price of 4 ignores both the level and the team size.
        return new UpgradePrice(Currency.UPGRADES, 4);
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }
}
