/*
 * One-shot trap that gives an enemy near the bed mining fatigue and slowness. Buying only marks
 * the team's FATIGUE upgrade as 1, counts a stat and announces the purchase. The periodic bed
 * check in the upgrade listener calls onEffect, which first calls resetUpgrade for FATIGUE on the
 * team and then applies the potions.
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

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class FatigueUpgrade extends TeamUpgrade {

    @Override
    public String[] getInfo(int upgradeLevel) {
        // The text is the same for every level.
        return new String[] { "Trap: Show me your hands",  "The next enemy to enter your", "base will receive Miner fatigue", "for 5 seconds and slowness", "for 3 seconds."};
    }

    @Override
    public void onUpgrade(BedUser user, BedWarsTeam team, int upgradeLevel) {
        // Stored as 1 whatever upgradeLevel was passed, in line with getMaxLevel of 1.
        team.getUpgrades().put(UpgradeType.FATIGUE, 1);
        user.addStat(Stats.TRAP_BOUGHT, 1);
        for (BedUser uuid : team.getMembers()) {
            uuid.msg("&c&lTeam Upgrade &7► &6" + user.getDisplayName() + " &7purchased &6&l" + getInfo(upgradeLevel)[0] + " " + Roman.numeralOf(upgradeLevel) + "&7.");
        }
    }

    @Override
    public boolean onEffect(BedUser user, BedWarsTeam team, int upgradeLevel) {
        // team must not be null here, unlike in the heal call from the listener.
        team.resetUpgrade(UpgradeType.FATIGUE);

        // 20 * 5 ticks is 5 seconds at 20 ticks per second. Amplifiers are zero-based, so 3 gives
        // Mining Fatigue IV and 0 gives Slowness I.
        user.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 20 * 5, 3));
        user.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 20 * 3, 0));
        return true;
    }

    @Override
    public UpgradePrice getPrice(int upgradeLevel) {
        // Reads the team size at each call instead of using the cached teamSize field. The cost is
        // 2 for teams of up to two players, otherwise 5.
        return new UpgradePrice(Currency.UPGRADES, MinigameCore.getTeamManager().getTeamSize() <= 2 ? 2 : 5);
    }

    @Override
    public int getMaxLevel() {
        return 1;
    }
}
