/*
 * Saves Alex with 3 hearts under the default JSON storage. It then restarts with save-to set to
 * CONVERT, which copies the profiles into SQLite, and finally restarts on SQLite alone to find the
 * same 3/20 status.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConvertTest {
    @TempDir
    File dir;

    @Test
    void convertModeCopiesTheJsonDataIntoSqlite() throws Exception {
        Lsc.start(dir);
        run("join Alex");
        run("lifesteal set Alex 3");
        run("stop");

        assertTrue(Lsc.start(dir, "save-to: JSON", "save-to: CONVERT").contains("Converted 1 player profiles over to SQLite"));
        run("stop");
        Lsc.start(dir, "save-to: JSON", "save-to: SQLITE");
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false, ban time N/A, hearts 3/20."));
    }
}
