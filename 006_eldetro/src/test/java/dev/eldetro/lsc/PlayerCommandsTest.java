package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerCommandsTest {
    @TempDir
    File dir;

    @Test
    void aPlayerChecksAndRevivesAnotherWithTheirHearts() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        // Setting Alex to 1 heart lets the single kill that follows eliminate him, which gives the
        // 0/20 hearts and the one-hour ban checked next.
        run("lifesteal set Alex 1");
        run("kill Alex Steve");
        assertTrue(run("as Steve /lsplayer check Alex").contains("Alex: eliminated true, ban time 1 hour, hearts 0/20."));

        String out = run("as Steve /lsplayer revive Alex");
        assertTrue(out.contains("[to Steve] [Lifesteal] You revived Alex for 5 hearts."), out);
        assertTrue(out.contains("Steve gave 5 hearts to revive Alex!"), out);
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false"));
        // 6/20 is what Steve keeps after the 5 hearts paid for the revive, so he held 11 just
        // before it.
        assertTrue(run("lifesteal status Steve").contains("hearts 6/20"));
        assertTrue(run("as Steve /lsplayer revive Alex").contains("You can revive again in 1 hour."));
    }
}
