/*
 * A task that asks the fight handler to try to end the game, doing nothing unless the state is
 * IN_GAME.
 */
package net.renmenex.minigames.skywars.game;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.utils.SynerenRunnable;

public class GameEndCheck extends SynerenRunnable {
    @Override
    public void run() {
        if (GameState.getState() != GameState.IN_GAME)
            return;

        MinigameCore.getGameEngine().getFightHandler().tryToEnd();
    }
}
