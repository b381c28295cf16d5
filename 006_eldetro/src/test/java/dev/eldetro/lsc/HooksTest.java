/*
 * Checks the plugin's links to other plugins as the harness runs them. PlaceholderAPI must report
 * hearts, maximum hearts, elimination and ban time. A WorldGuard region with pvp denied must stop
 * heart loss and block beacon placement by non-members. A CombatLogX config must kill a player who
 * quits in combat, passing the heart to the attacker.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HooksTest {
    @TempDir
    File dir;

    @Test
    void placeholdersGiveHeartsMaxHeartsAndBanTime() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        String parse = "papi parse Alex %lifestealcore_hearts%/%lifestealcore_maxhearts% %lifestealcore_eliminated% %lifestealcore_bantime%";
        assertTrue(run(parse).contains("10/20 false N/A"));
        run("lifesteal set Alex 1");
        run("kill Alex Steve");
        // Killed at 1 heart, Alex shows 0 hearts, eliminated, and the default ban of 1 hour.
        assertTrue(run(parse).contains("0/20 true 1 hour"));
    }

    @Test
    void worldGuardRegionsStopHeartLossAndBeacons() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        run("rg define spawn -10 0 -10 10 100 10");
        run("rg flag spawn pvp deny");
        // With pvp denied in the spawn region, the kill costs Alex no heart.
        assertFalse(run("kill Alex Steve").contains("You lost"));
        assertTrue(run("lifesteal status Alex").contains("hearts 10/20"));

        run("respawn Alex");
        run("lifesteal set Alex 1");
        // 50 lies outside the region's -10 to 10 box, so this kill counts and eliminates Alex.
        run("move Alex 50 64 50");
        run("kill Alex Steve");
        run("lifesteal giveitem Steve REVIVE 1 -s");
        run("as Steve /bindbeacon Alex");
        // Steve is not a member of spawn, and 5 64 5 lies inside it, so the beacon is not placed
        // and the block stays air.
        assertFalse(run("place Steve 5 64 5 BEACON").contains("is reviving"));
        assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
        // Membership lets the same placement go through.
        run("rg addmember spawn Steve");
        assertTrue(run("place Steve 5 64 5 BEACON").contains("The Revive Beacon is reviving Alex."));
    }

    @Test
    void aPlayerWhoLogsOutInCombatLosesTheHeartToTheEnemy() throws Exception {
        File combatLogX = new File(dir, "plugins/CombatLogX");
        combatLogX.mkdirs();
        // The CombatLogX config is written before Lsc.start so that punish-by-kill is in place
        // when the plugins start.
        Files.writeString(new File(combatLogX, "config.yml").toPath(), "punish-by-kill: true\n");
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        run("hit Steve Alex 1");
        String out = run("quit Alex");
        assertTrue(out.contains("[CombatLogX] Alex logged out in combat and was killed"), out);
        assertTrue(out.contains("[to Steve] [Lifesteal] You stole 1 heart(s) from Alex; you have 11."), out);
        assertTrue(run("lifesteal status Alex").contains("hearts 9/20"));
    }
}
