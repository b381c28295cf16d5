/*
 * Plays one whole two-player round through console commands. It covers the lobby, team assignment,
 * a refused break of the player's own bed, breaking the enemy bed, a final kill and the victory.
 * BwRed's stored statistics are read before and after the round, so only the increments are
 * checked, whatever earlier runs left in the store.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class BedWarsRoundTest {
    @TempDir
    File dir;

    @Test
    void aRoundFromLobbyToWinner() throws Exception {
        // Baseline values; the checks at the end expect each one to rise by exactly one.
        int played = TestRound.stat("BwRed", "played"), finals = TestRound.stat("BwRed", "final_kills"), beds = TestRound.stat("BwRed", "bed_destroyed");
        TestRound.lobby(dir);
        World world = Bukkit.getWorld("bedwars");
        has(Console.run("look BwBlue"), "at bedwars 0.5 64.0 100.5");

        List<String> out = TestRound.start();
        has(out, "You are now in team §cRed");
        has(out, "You are now in team §9Blue");
        has(Console.run("look BwRed"), "at bedwars 30.5 64.0 0.5");
        // Both halves are present: Blue's bed has its foot at x -26 and its head at x -25.
        assertEquals(Material.BED_BLOCK, world.getBlockAt(-26, 64, 0).getType());
        assertEquals(Material.BED_BLOCK, world.getBlockAt(-25, 64, 0).getType());
        assertEquals(Material.AIR, world.getBlockAt(0, 63, 100).getType()); // the lobby box is gone

        Console.run("move BwRed 25.5 64 1.5");
        // Red's own bed at x 26 is refused; Blue's bed at x -26 then breaks.
        has(Console.run("break BwRed 26 64 0"), "You can not destroy your own bed");
        Console.run("move BwRed -26.5 64 1.5");
        has(Console.run("break BwRed -26 64 0"), "§7Team §9Blue's Bed §7was destroyed by §cBwRed");
        // Breaking the foot also clears the head half.
        assertEquals(Material.AIR, world.getBlockAt(-25, 64, 0).getType());

        Thread.sleep(5000); // no damage in the first five seconds of a game (CommonMobListener, wall-clock time)
        has(Console.run("kill BwBlue BwRed"), "Team §9Blue §7has been eliminated");
        // 200 ticks give the game time to end and to start saving the winner's data.
        out = Console.run("tick 200");
        has(out, "[to BwRed] title: §6§lVICTORY! | subtitle: §cRed §7won the game");
        has(out, "Saving data of BwRed");
        // The half-second wait lets the save reach the store before the statistics are read again.
        Thread.sleep(500);
        assertEquals(played + 1, TestRound.stat("BwRed", "played"));
        assertEquals(finals + 1, TestRound.stat("BwRed", "final_kills"));
        assertEquals(beds + 1, TestRound.stat("BwRed", "bed_destroyed"));
    }
}
