/*
 * Checks heart theft on a player kill. It also checks that a player killed at one heart is kicked,
 * refused at login while banned, and let back in once the ban ends.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathTest {
    @TempDir
    File dir;

    @Test
    void aKillByAPlayerStealsAHeart() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        String out = run("kill Alex Steve");
        assertTrue(out.contains("[to Alex] [Lifesteal] You lost 1 heart(s); you have 9."), out);
        assertTrue(out.contains("[to Steve] [Lifesteal] You stole 1 heart(s) from Alex; you have 11."), out);
        // 11 hearts give a maximum of 22.0, while current health stays at 20.0.
        assertTrue(run("look Steve").contains("health 20.0/22.0"));
    }

    @Test
    void aPlayerOutOfHeartsIsBannedAndRefusedUntilTheBanEnds() throws Exception {
        // A 2-second ban keeps the wait short; Lsc.seconds(3) later passes it.
        Lsc.start(dir, "defaultBanTime: 3600", "defaultBanTime: 2");
        run("join Steve");
        run("join Alex");
        run("lifesteal set Alex 1");
        String out = run("kill Alex Steve") + run("tick 1");
        assertTrue(out.contains("[kick Alex] You have been eliminated!\nYou may come back in 2 seconds."), out);
        assertTrue(out.contains("[to Steve] [Lifesteal] Alex has been eliminated for 2 seconds!"), out);
        assertTrue(run("join Alex").contains("[kick Alex] You are eliminated."));

        Lsc.seconds(3);
        assertTrue(run("join Alex").contains("Alex joined the game"));
        // On return after the ban, Alex holds 5 of 20 hearts rather than 0.
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false, ban time N/A, hearts 5/20."));
    }
}
