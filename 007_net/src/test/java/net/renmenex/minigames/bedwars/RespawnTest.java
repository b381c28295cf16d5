/*
 * BwBlue kills BwRed once the opening damage grace has passed. The test then checks the death
 * title with its five-second countdown. Once that timer has run and the server has ticked, BwRed
 * must stand at his team spawn in survival mode, holding a wooden sword.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class RespawnTest {
    @TempDir
    File dir;

    @Test
    void aPlayerWithHisBedRespawnsAtHisSpawn() throws Exception {
        TestRound.lobby(dir);
        TestRound.start();
        Console.run("move BwRed 0.5 64 10.5");
        Thread.sleep(5000); // no damage in the first five seconds of a game (CommonMobListener, wall-clock time)
        // The kill only counts because the sleep above outlasted the grace, and the death message
        // must name BwBlue as the killer.
        List<String> out = Console.run("kill BwRed BwBlue");
        has(out, "§cBwRed §7has been killed by §9BwBlue");
        out.addAll(Console.run("respawn BwRed"));
        out.addAll(Console.run("tick 20"));
        has(out, "title: §cYOU DIED | subtitle: §eRespawning in §c5.0§e seconds");
        Thread.sleep(5600); // the respawn timer counts 5.5 wall-clock seconds
        Console.run("tick 20");
        out = Console.run("look BwRed");
        has(out, "at bedwars 30.5 64.0 0.5");
        has(out, "mode SURVIVAL");
        has(out, "WOOD_SWORD");
    }
}
