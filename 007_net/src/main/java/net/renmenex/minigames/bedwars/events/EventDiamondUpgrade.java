/*
 * Raises every generator of type UPGRADES to level 2 in onExecute and broadcasts the change. The
 * display shows a header with a %s slot, and onCountdown does nothing.
 */
package net.renmenex.minigames.bedwars.events;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

public class EventDiamondUpgrade extends GameEvent {

    @Override
    public int getTimer() {
        return 240;
    }

    @Override
    public void onExecute() {
        for(Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
            // Setting the level is enough. The generator's current timer notices the new value on
            // its next run, starts a level-2 timer through startGenerator and cancels itself, so
            // the new interval counts from then.
            if(generator.getGeneratorType() == GeneratorType.UPGRADES) {
                generator.setLevel(2);
            }
        }

        MinigameCore.getGameEngine().broadcast("Diamond generators are now &b&lLevel 2&7!");
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[] {
                "&fDiamond Upgrade:",
                "&e%s"
        };
    }
}
