/*
 * Checks that a kill written to the plugin's log can be found with lifesteal search [DEATH], which
 * reports how many files and lines it searched and its matches, and that the result is written to
 * a file under plugins/LifestealCore/search.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchTest {
    @TempDir
    File dir;

    @Test
    void searchFindsTheLogEntriesAndWritesThem() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        run("kill Alex Steve");
        run("lifesteal set Alex 7");
        run("tick 1");
        Thread.sleep(300); // the log is written aside

        String out = run("lifesteal search [DEATH]");
        assertTrue(out.contains("Searched for [DEATH] in 1 files (2 lines): 1 matches"), out);
        // The result file is also written off the console thread, so the same tick and wait are
        // needed before the folder is listed.
        run("tick 1");
        Thread.sleep(300);
        File[] written = new File(dir, "plugins/LifestealCore/search").listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().startsWith("[DEATH]-"));
    }
}
