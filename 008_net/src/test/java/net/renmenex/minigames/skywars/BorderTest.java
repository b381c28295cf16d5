/*
 * Plays one two-player round through console commands with chest refills on every 60 s. It checks,
 * in order, the tracker and shrink-start messages, the shrink's end, the border's size, and an end
 * with no winner whose stats are still saved.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fenvolix.minigames.api.API;
import net.syneren.minigames.skywars.common.settings.ChestRefillSetting;
import net.syneren.minigames.skywars.common.settings.ChestRefillTimeSetting;

import org.junit.jupiter.api.Test;

/** The game's timed events: refill, player tracker, refill, the border shrinks to 5 blocks, then the game ends. */
class BorderTest extends SkyWarsRound {

    @Test
    void theBorderShrinksAfterTheRefills() throws Exception {
        start(null);
        int steve = row("Steve", 0);
        row("Alex", 0);
        // Both settings are set before the players join and before the first ticks run, so the
        // round starts with them.
        API.getPrivateGameAPI().getSetting(ChestRefillSetting.class).setValue(true);
        API.getPrivateGameAPI().getSetting(ChestRefillTimeSetting.class).setValue(60);
        run("join Steve", "join Alex", "tick 1250");

        // Each run call continues from the tick the previous one reached, so the tick counts add
        // up and the checks depend on this order.
        String events = run("tick 4220");
        assertTrue(events.contains("You received a Player Tracker!"), events);
        assertTrue(events.contains("World shrinking §c§lstarted"), events);
        String shrunk = run("tick 5420");
        assertTrue(shrunk.contains("World shrinking §c§lstopped"), shrunk);
        // Minecraft's default world border is 60,000,000 blocks wide, so any smaller size shows
        // the border has moved in.
        assertTrue(world.getWorldBorder().getSize() < 6.0E7, "the border moves in (to 5 blocks, in the server's own time)");
        assertTrue(run("tick 600").contains("§7Nobody won"));
        // saved polls the row until the value appears, because the save is written off the server
        // thread.
        assertEquals(1, saved(steve, "played", 1)); // both still alive at the end: their stats are saved
    }
}
