/*
 * Runs one SkyWars lobby round through console commands. Two players join and each gets a glass
 * cage. With Steve's row given 1 and Alex's 0, Alex's vote is refused and Steve's is announced.
 * After 1250 ticks the round starts in Steve's mode.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** Players join into their cages and vote in the lobby; a ranked player's vote picks the mode. */
class VoteTest extends SkyWarsRound {

    @Test
    void playersJoinInCagesAndTheVotePicksRumble() throws Exception {
        start(null);
        row("Steve", 1);
        row("Alex", 0);
        run("join Steve", "join Alex");
        assertEquals(Material.GLASS, world.getBlockAt(31, 65, 0).getType(), "Steve's cage");
        assertEquals(Material.GLASS, world.getBlockAt(-29, 65, 0).getType(), "Alex's cage");

        // Both players take the same hold, use and click steps, so only their rows differ.
        String alex = run("hold Alex 4", "use Alex", "click Alex 15");
        assertTrue(alex.contains("opens \"Vote for game type\"") && alex.contains("Only ranked players can vote"), alex);
        String steve = run("hold Steve 4", "use Steve", "click Steve 15");
        assertTrue(steve.contains("Steve §7voted for §e§lRumble Mode"), steve);

        String start = run("tick 1250");
        assertTrue(start.contains("The game will be played in §e§lRumble Mode"), start);
    }
}
