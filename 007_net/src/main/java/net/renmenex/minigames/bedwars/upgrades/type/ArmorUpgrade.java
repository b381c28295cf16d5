/*
 * Gives a team Protection on worn armor, with the enchantment level equal to the purchased upgrade
 * level, from 1 to 4. Buying applies it to members who have a player, are alive, are not
 * spectating and have an inventory. onRespawn reapplies it to a returning user. The price depends
 * on the level and on whether teams hold at most two players.
 */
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

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class ArmorUpgrade extends TeamUpgrade {

    @Override
    public String[] getInfo(int upgradeLevel) {
        switch (upgradeLevel) {
            case 2:
                return new String[] { "Reinforced Armor",  "Your team gets Protection II on", "all armor pieces."};
            case 3:
                return new String[] { "Reinforced Armor",  "Your team gets Protection III on", "all armor pieces."};
            case 4:
                return new String[] { "Reinforced Armor",  "Your team gets Protection IV on", "all armor pieces."};
        }
        return new String[] { "Reinforced Armor",  "Your team gets Protection I on", "all armor pieces."};
    }

    @Override
    public boolean onEffect(BedUser user, BedWarsTeam team, int level) {
        for (ItemStack armourPiece : user.getInventory().getArmorContents()) {
            if (armourPiece != null && armourPiece.getType() != Material.AIR) {
                // Bukkit's addEnchantment checks the level against the enchantment's range, so the
                // level passed in must stay within Protection's 1 to 4. That range matches
                // getMaxLevel.
                armourPiece.addEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, level);
            }
        }
        user.updateInventory();

        return true;
    }

    @Override
    public void onUpgrade(BedUser user, BedWarsTeam team, int upgradeLevel) {
        // An exception while messaging or enchanting is passed to MinigameCore.quickSentryCapture
        // and ends the loop for the remaining members. The level is still stored and the stat
        // still counted below.
        try {
            for (BedUser teamUser : team.getMembers()) {
                if (teamUser == null) continue;
                teamUser.msg("&c&lTeam Upgrade &7► &6" + user.getDisplayName() + " &7purchased &6&l" + getInfo(upgradeLevel)[0] + " " + Roman.numeralOf(upgradeLevel) + "&7.");

                // Offline, dead or spectating members get only the message. They receive the
                // enchantment only if onRespawn is later called for them.
                if (teamUser.getPlayer() != null && !teamUser.isSpectating() && !teamUser.isDead()) {

                    if (teamUser.getInventory() == null) continue;

                    onEffect(teamUser, team, upgradeLevel);
                }
            }
        } catch (Exception e) {
            MinigameCore.quickSentryCapture(e);
        }

        // The level is written even when the try block failed part way.
        team.getUpgrades().put(UpgradeType.REINFORCED_ARMOR, upgradeLevel);
        user.addStat(Stats.PROTECTION_UPGRADED, 1);
    }

    @Override
    public boolean onRespawn(BedUser user, BedWarsTeam team, int upgradeLevel) {
        onEffect(user, team, upgradeLevel);
        return true;
    }

    @Override
    public UpgradePrice getPrice(int upgradeLevel) {

        switch (upgradeLevel) {
            // Teams of up to two players pay less than larger teams. Level 1 costs 2 or 4, level 2
            // costs 4 or 10, level 3 costs 8 or 20 and level 4 costs 16 or 35. Any unlisted level
            // falls back to the level 1 price.
            case 2: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 4 : 10);
            case 3: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 8 : 20);
            case 4: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 16 : 35);
        }
        return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 2 : 4);
    }

    @Override
    public int getMaxLevel() {
        return 4;
    }
}
