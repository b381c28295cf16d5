/*
 * Supplies the end-of-game summary: the heading for the top final-kill list, one centred line for
 * each leader, and the reward lines, which a private game replaces with a no-reward notice.
 */
package net.renmenex.minigames.bedwars.core;

import net.fenvolix.minigames.core.game.GameFinish;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;

public class BedWarsFinish implements GameFinish {

    @Override
    public String getTopTitle() {
        return "&fTop Final Kills:";
    }

    @Override
    public void handleTopKillers(IngameUser user) {
        int place = 1;

        // Up to three leaders come from the team manager, and place picks their format from
        // pikaTopKillers, place 1 using index 0, so that array needs at least three entries.
        for (BedUser bu : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTopKills(3)) {
            user.sendCenteredMessage(String.format(pikaTopKillers[place - 1], bu.getRankPrefix() + bu.getDisplayName(), bu.getFinalKills(true)));
            place++;
        }
    }

    @Override
    public void handleRewards(IngameUser user) {

        if (PolarMinigame.getPrivateGame() != null) {
            user.sendCenteredMessage(" &8 This is a private game, there is no reward!");
            return;
        }

        // The word Coin takes an s for every amount except exactly 1.
        user.sendCenteredMessage(" &b◆ &6" + user.getCoins(true) + " &6Coin" + (user.getCoins(true) == 1 ? "" : "s"));
        user.sendCenteredMessage(" &b◆ &9" + user.getGamesExperience(true) + " &9Experience");
    }
}
