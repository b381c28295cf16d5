package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StorageTest {
    @TempDir
    File dir;

    @Test
    void jsonDataIsSavedOnStopAndLoadedAtStart() throws Exception {
        Lsc.start(dir);
        run("join Alex");
        run("lifesteal set Alex 7");
        assertTrue(run("stop").contains("Saved data to file"));
        assertTrue(Files.readString(new File(dir, "plugins/LifestealCore/data/userdata.json").toPath()).contains("\"hearts\": 7"));

        Lsc.start(dir);
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false, ban time N/A, hearts 7/20."));
    }

    @Test
    void sqliteDataIsSavedAndLoaded() throws Exception {
        Lsc.start(dir, "save-to: JSON", "save-to: SQLITE");
        run("join Alex");
        run("lifesteal set Alex 4");
        run("stop");
        assertTrue(new File(dir, "plugins/LifestealCore/data/database.db").length() > 0);

        // No edits are passed, so Lsc.start leaves the config.yml that the first start wrote,
        // which is already set to SQLITE.
        Lsc.start(dir);
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false, ban time N/A, hearts 4/20."));
    }

    @Test
    void autosaveWritesTheDataEveryFiveMinutes() throws Exception {
        Lsc.start(dir, "autosave:\n  notifications: false", "autosave:\n  notifications: true");
        run("join Alex");
        File data = new File(dir, "plugins/LifestealCore/data/userdata.json");
        assertTrue(!data.exists());
        // 6000 ticks at 20 a second is 300 seconds, the five minutes of the autosave; the file
        // must hold 10 hearts because Alex only joined and nothing set his hearts.
        assertTrue(run("tick 6000").contains("[Scheduled Save] Saved data to file"));
        assertTrue(Files.readString(data.toPath()).contains("\"hearts\": 10"));
    }

    @Test
    void aDatabaseThatCannotBeReadAtStartKeepsItsData() throws Exception {
        Lsc.start(dir, "save-to: JSON", "save-to: SQLITE");
        run("join Alex");
        run("lifesteal set Alex 4");
        run("stop");

        // another program holds the database while the server starts
        File database = new File(dir, "plugins/LifestealCore/data/database.db");
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + database.getAbsolutePath());
                Statement lock = other.createStatement()) {
            // BEGIN EXCLUSIVE keeps the database locked until the COMMIT, so the restart and the
            // join below both run while the plugin cannot read it.
            lock.execute("BEGIN EXCLUSIVE");
            Lsc.start(dir);
            run("join Alex");
            lock.execute("COMMIT");
        }
        run("stop");

        Lsc.start(dir);
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false, ban time N/A, hearts 4/20."));
    }
}
