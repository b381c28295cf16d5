/*
 * Repeating task that, while a game is in progress, marks teams active once they have a living
 * member and calls BedUtils.setBed on the bed of active teams whose bed is alive. It then asks the
 * fight handler to try ending the game.
 */
package net.renmenex.minigames.bedwars.handler;

import net.syneren.minigames.bedwars.core.util.BedUtils;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

public class GameEndCheck extends SynerenRunnable {
    @Override
    public void run() {
        // Outside IN_GAME the whole tick is skipped, including the tryToEnd call.
        if (GameState.getState() != GameState.IN_GAME)
            return;

        for (BedWarsTeam team : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
            if (!team.isActivated()) {
                // Activation only ever goes from false to true here; nothing in this task clears
                // it again.
                if (team.getAliveMembers().size() >= 1)
                    team.setActivated(true);
            }

            if (team.isActivated()) {
                if (team.isBedAlive()) {
                    BedUtils.setBed(team.getBedLocation(), false);
                }
            }
        }

        // This runs on every in-game tick, whatever the team loop did.
        MinigameCore.getGameEngine().getFightHandler().tryToEnd();
    }
}
