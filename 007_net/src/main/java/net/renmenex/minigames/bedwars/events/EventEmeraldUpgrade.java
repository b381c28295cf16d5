/*
 * Raises every generator of type MID to level 2 in onExecute and broadcasts the change. The
 * message and the display header both get the currency's wording from Currency.MID.getName(), and
 * onCountdown does nothing.
 */
package net.renmenex.minigames.bedwars.events;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

public class EventEmeraldUpgrade extends GameEvent {

    @Override
    public int getTimer() {
        return 240;
    }

    @Override
    public void onExecute() {
        for(Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
            // Setting the level is all that is needed. The generator's level-1 timer sees the
            // change on its next run, starts a level-2 timer via startGenerator and cancels
            // itself.
            if(generator.getGeneratorType() == GeneratorType.MID) {
                generator.setLevel(2);
            }
        }

        MinigameCore.getGameEngine().broadcast(Currency.MID.getName() + " generators are now &a&lLevel 2&7!");
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[] {
                "&f" + Currency.MID.getName() + " Upgrade:",
                "&e%s"
        };
    }
}
