/*
 * Drives the plugin through the Lsc harness, which runs console lines and returns their output. It
 * checks help, reload, version and debuginfo for an operator and the permission refusal for a
 * normal player. It also checks that the revive toggle survives a restart on SQLite storage, and
 * that manualkill steals a heart like a real kill.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminCommandsTest {
    @TempDir
    File dir;

    @Test
    void menuReloadVersionAndDebugInfo() throws Exception {
        Lsc.start(dir);
        // 40 ticks let two seconds of scheduled work pass before the first command.
        run("tick 40");
        run("join Steve op");
        String out = run("as Steve /lifesteal help");
        assertTrue(out.contains("Available Commands: [] = Required, <> = Optional"), out);
        assertTrue(out.contains("[to Steve]   • /lifesteal giveitem [player] [item] [amount] <-s>"), out);
        assertTrue(out.contains("Running on 2.9.4 (Latest)"), out);
        assertTrue(run("lifesteal reload").contains("[Lifesteal] Reloaded the files in"));
        assertTrue(run("lifesteal version").contains("Running on latest 2.9.4!"));
        out = run("as Steve /lifesteal debuginfo");
        assertTrue(out.contains("Build: 2.9.4") && out.contains("Polymart: No"), out);
        assertTrue(run("as Steve /lifesteal status Nobody").contains("No player named Nobody has played here."));
        run("join Alex");
        assertTrue(run("as Alex /lifesteal help").contains("You do not have permission to do that."));
    }

    @Test
    void revivesToggledOffStopBeaconsAndStayOffAfterARestart() throws Exception {
        // Storage is switched from JSON to SQLite for this run, so the toggle is kept in the
        // database across the stop below.
        Lsc.start(dir, "save-to: JSON", "save-to: SQLITE");
        run("join Steve");
        run("join Alex");
        run("lifesteal set Alex 1");
        run("kill Alex Steve");
        run("lifesteal giveitem Steve REVIVE 1 -s");
        run("as Steve /bindbeacon Alex");
        assertTrue(run("lifesteal togglerevives false").contains("Revive beacons are disabled."));
        assertTrue(run("lifesteal togglerevives maybe").contains("Use true or false."));
        run("stop");

        // Restart in the same directory: the beacon refusal below shows the toggle outlived the
        // stop.
        Lsc.start(dir);
        run("join Steve");
        run("lifesteal giveitem Steve REVIVE 1 -s");
        run("as Steve /bindbeacon Alex");
        assertTrue(run("place Steve 5 64 5 BEACON").contains("Revive beacons are disabled right now."));
    }

    @Test
    void aManualKillCountsAsAKill() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        String out = run("lifesteal manualkill Steve Alex");
        assertTrue(out.contains("[to Steve] [Lifesteal] You stole 1 heart(s) from Alex; you have 11."), out);
        assertTrue(out.contains("[Lifesteal] Alex was killed by Steve."), out);
        // Bob never joined, so the victim lookup fails with the not-online message.
        assertTrue(run("lifesteal manualkill Steve Bob").contains("The victim Bob is not online."));
    }
}
