/*
 * Ends a two-player round with one hit: a 30-damage hit kills Alex. It then checks the titles and
 * the kill ranking and polls the stats written to the loser's and the winner's rows.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The last player standing wins; the loser's and the winner's stats are written to their rows. */
class EndTest extends SkyWarsRound {

    @Test
    void theLastPlayerWinsAndStatsAreSaved() throws Exception {
        start(null);
        int steve = row("Steve", 0);
        int alex = row("Alex", 0);
        run("join Steve", "join Alex", "tick 1250");

        // 30 damage is more than a player's full 20 health, so this single hit kills.
        String end = run("hit Steve Alex 30", "tick 40");
        assertTrue(end.contains("[to Steve] title: §6§lVICTORY!") && end.contains("[to Alex] title: §c§lGAME OVER!"), end);
        assertTrue(end.contains("§e#1 §7") && end.contains("Steve §8► §b1"), end);
        assertEquals(1, saved(alex, "deaths", 1));
        assertEquals(1, saved(alex, "losses", 1));

        // The winner's row is read only after he quits; saved polls until the write appears.
        run("quit Steve");
        assertEquals(1, saved(steve, "kills", 1));
        assertEquals(1, saved(steve, "played", 1));
    }
}
