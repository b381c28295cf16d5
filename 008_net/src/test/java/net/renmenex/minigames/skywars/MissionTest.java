/*
 * Gives Steve a chest-looting mission with a goal of 2, has him open two island chests and quit.
 * It then waits until his missions column is written back as completed.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** A mission of the player's missions column counts the chests they loot and is written back done. */
class MissionTest extends SkyWarsRound {

    @Test
    void lootingChestsCompletesTheMission() throws Exception {
        start(null);
        int steve = row("Steve", 0);
        row("Alex", 0);
        // Goal 2 and progress 0, so both chest opens below are needed to complete it.
        column(steve, "missions", "[{\"id\":7,\"name\":\"Loot two chests\",\"job\":\"SKYWARS_LOOT_CHEST\",\"goal\":2,\"progress\":0}]");
        run("join Steve", "join Alex", "tick 1250");

        run("use Steve 32 64 2", "close Steve", "use Steve 32 64 -2", "close Steve", "quit Steve");
        String missions = null;
        // The row is written after the quit and off the server thread, so the loop ticks and reads
        // it again, up to 50 times, until it shows completed.
        for (int i = 0; i < 50 && (missions == null || !missions.contains("\"completed\":true")); i++) {
            Thread.sleep(50);
            run("tick 2");
            missions = text(steve, "missions");
        }
        assertTrue(missions.contains("\"progress\":2") && missions.contains("\"completed\":true"), missions);
    }
}
