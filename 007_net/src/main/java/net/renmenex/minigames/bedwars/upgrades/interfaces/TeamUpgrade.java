/*
 * Base type for the team upgrades in this package. Each upgrade supplies its shop text, price and
 * maximum level for a given level, plus the action to run when bought. Two optional hooks,
 * onRespawn and onEffect, do nothing and return false unless a subclass overrides them.
 */
package net.renmenex.minigames.bedwars.upgrades.interfaces;

import net.fenvolix.minigames.core.MinigameCore;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradePrice;

public abstract class TeamUpgrade {

    /**
     * Read once, when the upgrade object is built. Subclass prices that use this field keep that
     * size even if the team size changes later.
     */
    protected final int teamSize = MinigameCore.getTeamManager().getTeamSize();

    public abstract String[] getInfo(int upgradeLevel);
    public abstract void onUpgrade(BedUser user, BedWarsTeam team, int upgradeLevel);
    public abstract UpgradePrice getPrice(int upgradeLevel);
    public abstract int getMaxLevel();

    public boolean onRespawn(BedUser user, BedWarsTeam t, int level) {
        return false;
    }

    public boolean onEffect(BedUser user, BedWarsTeam t, int level) {
        return false;
    }

}
