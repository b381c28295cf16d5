package net.renmenex.minigames.bedwars.upgrades.type;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.core.utils.Roman;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradePrice;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;
import net.renmenex.minigames.bedwars.upgrades.interfaces.TeamUpgrade;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HasteUpgrade extends TeamUpgrade {

    @Override
    public String[] getInfo(int HasteUpgradeLevel) {
        // Only level 2 shows Haste II. Every other value shows Haste I.
        switch (HasteUpgradeLevel) {
            case 2:
                return new String[] { "Maniac Miner", "All users on your team", "permanently gain Haste II." };
        }
        return new String[] { "Maniac Miner", "All users on your team", "permanently gain Haste I." };
    }

    @Override
    public void onUpgrade(BedUser user, BedWarsTeam team, int upgradeLevel) {
        // Amplifiers are zero-based, so level 1 maps to 0 (Haste I) and any other level maps to 1
        // (Haste II).
        int HasteLevel = upgradeLevel == 1 ? 0 : 1;
        team.getUpgrades().put(UpgradeType.HASTE, upgradeLevel);
        user.addStat(Stats.HASTE_BOUGHT, 1);
        for (BedUser member : team.getMembers()) {
            // Haste is cleared even for dead or spectating members. They then have no Haste until
            // onRespawn adds it.
            member.removePotionEffect(PotionEffectType.FAST_DIGGING);
            member.msg("&c&lTeam Upgrade &7► &6" + user.getDisplayName() + " &7purchased &6&l" + getInfo(upgradeLevel)[0] + " " + Roman.numeralOf(upgradeLevel) + "&7.");
            if (member.isDead() || member.isSpectating()) continue;
            // A duration of Integer.MAX_VALUE ticks keeps the effect for the rest of any normal
            // match.
            member.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, HasteLevel));
        }
    }

    @Override
    public boolean onEffect(BedUser user, BedWarsTeam team, int upgradeLevel) {
        int hasteLevel = upgradeLevel == 1 ? 0 : 1;

        // The user argument is ignored, and every member of team is refreshed, including dead or
        // spectating ones. team must not be null.
        for (BedUser uuid : team.getMembers()) {
            uuid.removePotionEffect(PotionEffectType.FAST_DIGGING);
            uuid.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, hasteLevel));
        }
        return true;
    }

    @Override
    public boolean onRespawn(BedUser user, BedWarsTeam team, int upgradeLevel) {
        int hasteLevel = upgradeLevel == 1 ? 0 : 1;
        // Spectators are skipped. The amplifier follows the same level mapping as in onUpgrade.
        if (!user.isSpectating()) {
            user.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, Integer.MAX_VALUE, hasteLevel));
        }
        return true;
    }

    @Override
    public UpgradePrice getPrice(int upgradeLevel) {

        switch (upgradeLevel) {
            // Level 2 costs 4 for teams of up to two players and 6 otherwise. Every other level
            // costs 2 or 4.
            case 2: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 4 : 6);
        }
        return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 2 : 4);
    }

    @Override
    public int getMaxLevel() {
        return 2;
    }
}
