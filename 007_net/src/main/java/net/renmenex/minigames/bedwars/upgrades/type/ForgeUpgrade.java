/*
 * Raises a team's resource generator through four forge levels. Buying sets the purchased level
 * directly on the team's Generator, records it under FORGE, announces it and counts a stat. What
 * each level produces is up to the generator; getInfo only describes it. No per-player hook is
 * overridden, because the change lives on the generator.
 */
package net.renmenex.minigames.bedwars.upgrades.type;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.core.utils.Roman;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradePrice;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;
import net.renmenex.minigames.bedwars.upgrades.interfaces.TeamUpgrade;

public class ForgeUpgrade extends TeamUpgrade {

    @Override
    public String[] getInfo(int forgeUpgrade) {
        // The cases are out of numeric order but distinct. Level 1 and any unlisted level use the
        // default text. Level 3 describes activating the MID spawner, and level 4 describes the
        // combined 200% boost.
        switch (forgeUpgrade) {
            case 2: return new String[]{Currency.MAIN_2.getName() + " Forge" , "Increases the spawn rate of " + Currency.MAIN_1.getName(), "and " + Currency.MAIN_2.getName() + " by 100%." };
            case 4: return new String[]{"Holten Forge" , "Increases the spawn rate of", "" + Currency.MID.getName() + ", " + Currency.MAIN_1.getName() + " and " + Currency.MAIN_2.getName() + " by 200%." };
            case 3: return new String[]{Currency.MID.getName() + " Forge" , "Activates the " + Currency.MID.getName() + " spawner in", "your teams Forge." };

            default: return new String[]{Currency.MAIN_1.getName() + " Forge" , "Increases the spawn rate of " + Currency.MAIN_1.getName(), "and " + Currency.MAIN_2.getName() + " by 50%." };
        }
    }

    @Override
    public void onUpgrade(BedUser user, BedWarsTeam team, int upgradeLevel) {
        // This check runs before any state changes. When the generator is missing, the upgrade
        // map, messages and stats stay untouched and the exception goes to the caller.
        if (team.getGenerator() == null) {
            throw new NullPointerException("Generator for team " + team.getName() + " has not been set");
        }

        Generator teamGenerator = team.getGenerator();
        // The purchased level is passed as is, not added to the generator's current level.
        teamGenerator.setLevel(upgradeLevel);
        for (BedUser uuid : team.getMembers()) {
            uuid.msg("&c&lTeam Upgrade &7► &6" + user.getDisplayName() + " &7purchased &6&l" + getInfo(upgradeLevel)[0] + " " + Roman.numeralOf(upgradeLevel) + "&7.");
        }
        team.getUpgrades().put(UpgradeType.FORGE, upgradeLevel);

        user.addStat(Stats.FORGE_UPGRADED, 1);
    }

    @Override
    public UpgradePrice getPrice(int upgradeLevel) {

        // Teams of up to two players pay 2, 4, 6 and 8 for levels 1 to 4. Larger teams pay 4, 8,
        // 12 and 16. Any unlisted level costs the level 1 price.
        switch (upgradeLevel) {
            case 2: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 4 : 8);
            case 3: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 6 : 12);
            case 4: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 8 : 16);
        }

        return  new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 2 : 4);
    }

    @Override
    public int getMaxLevel() {
        return 4;
    }
}
