package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Blocks placed and mined in the game count to the player's stats and are written to their row. */
class StatsTest extends SkyWarsRound {

    @Test
    void blocksPlacedAndMinedAreSaved() throws Exception {
        start(null);
        int steve = row("Steve", 0);
        row("Alex", 0);
        run("join Steve", "join Alex", "tick 1250");

        run("give Steve COBBLESTONE 2", "place Steve 30 64 3 COBBLESTONE", "place Steve 30 64 4 COBBLESTONE",
                "break Steve 30 64 3", "quit Steve");
        assertEquals(2, saved(steve, "blocks_placed", 2));
        assertEquals(1, saved(steve, "blocks_mined", 1));
    }
}
