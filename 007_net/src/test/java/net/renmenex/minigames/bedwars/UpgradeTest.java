/*
 * Keeps BwRed at the diamond generator until he can pick up a diamond. He then buys the first
 * forge upgrade from the upgrades keeper, and the test checks the Red team's forge level. After he
 * quits, the diamond_spent column must have grown by 2, read through TestRound.stat before and
 * after.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import standin.Console;

class UpgradeTest {
    @TempDir
    File dir;

    @Test
    void diamondsBuyTheTeamAForgeUpgrade() throws Exception {
        TestRound.lobby(dir);
        TestRound.start();
        int spent = TestRound.stat("BwRed", "diamond_spent");
        Console.run("move BwRed 0.5 64 30.5"); // the diamond generator
        // 1400 ticks is 70 seconds at 20 ticks a second, long enough for at least one diamond to
        // drop.
        Console.run("tick 1400");
        List<String> out = Console.run("pickup BwRed");
        has(out, "picked up DIAMOND x1 \"§bDiamond\"");

        int keeper = -1;
        for (Entity e : Bukkit.getWorld("bedwars").getEntities()) {
            if (e.hasMetadata("upgrades") && e.getLocation().getX() > 0) keeper = e.getEntityId();
        }
        has(Console.run("use BwRed #" + keeper), "opens \"Upgrades\"");
        has(Console.run("click BwRed 10"), "purchased");
        BedWarsTeam red = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams().stream()
                .filter(t -> t.getName().equals("Red")).findFirst().get();
        assertEquals(1, red.getUpgradeLevel(UpgradeType.FORGE));
        Console.run("quit BwRed");
        Console.run("tick 2"); // the save runs off the server thread
        // The wait gives the save time to reach the database before the column is read.
        Thread.sleep(500);
        assertEquals(spent + 2, TestRound.stat("BwRed", "diamond_spent"));
    }
}
