/*
 * Integration tests that boot a full server in a temporary folder, drive it with console lines
 * through Console.run and check the lines it prints. Each test calls start first, which copies the
 * shipped config with chosen keys changed and launches Main. Afterwards closeDatabase drains
 * pending saves and unloads the database. Players are created by join lines and act through as
 * lines, so every balance starts at zero unless a test seeds it.
 */
package com.milalin.shards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.milalin.shards.database.Threads;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/** The MySQL test needs MariaDB on localhost with the database and user shards (.ci/run sets them up). */
class ShardsTest {
    /**
     * JUnit makes a fresh folder for each test, so no storage or config carries over from one test
     * to the next.
     */
    @TempDir
    File dir;

    /** Starts the server with the shipped config changed at the given keys. */
    private void start(Object... settings) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("classes/config.yml"));
        // Settings come in pairs, key then value: start("Shard-Delay", 0) sets one key, and an odd
        // count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
        // The file is written before Main.start so the plugin reads the changed values when it
        // loads.
        config.save(new File(dir, "plugins/Shards/config.yml"));
        Main.start(dir, new File("classes"));
    }

    /** Lets the saves still queued finish and closes the database before the folder goes. */
    @AfterEach
    void closeDatabase() throws InterruptedException {
        ExecutorService executor = Threads.getExecutor(131304666);
        // shutdown accepts no new tasks but still runs the queued ones. awaitTermination caps the
        // wait at ten seconds, and unload runs after that either way.
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        ShardPlugin.get(0).getDatabase().unload();
    }

    private static void has(List<String> out, String line) {
        assertTrue(out.contains(line), "no " + line + " in\n" + String.join("\n", out));
    }

    /** Runs the line, a second of ticks between tries, until it prints the given line (saves run off the server thread). */
    private static void until(String command, String line) throws InterruptedException {
        // At most 100 tries, each advancing 20 ticks and sleeping 20 ms, so about two seconds of
        // waiting before the test fails.
        for (int i = 0; i < 100; i++) {
            if (Console.run(command).contains(line)) return;
            Console.run("tick 20");
            Thread.sleep(20);
        }
        fail(command + " never printed " + line);
    }

    /** Alex's stored shards are loaded at his join, and his balance is in the table after he leaves. */
    private void joinLoadsAndQuitSaves(String url, String user, String table) throws Exception {
        // The user name is also passed as the password, matching the shards/shards login, while
        // the SQLite test passes empty strings.
        try (Connection c = DriverManager.getConnection(url, user, user); Statement s = c.createStatement()) {
            // Seeding the row before the join means the 20 shards can only come from the load; the
            // values go in the order uuid, name, shards.
            s.executeUpdate("INSERT INTO " + table + " VALUES ('" + Bukkit.getOfflinePlayer("Alex").getUniqueId() + "', 'Alex', 20)");
            Console.run("join Alex");
            has(Console.run("as Alex /shards bal"), "[to Alex] §7You have §b20 §7shards.");
            // Adding 5 to the loaded 20 gives the 25 that the loop below waits for.
            Console.run("shards give Alex 5");
            Console.run("quit Alex");
            // The save runs off the server thread, so the table is polled up to 100 times, and the
            // sleep in the update clause runs after each failed look.
            for (int i = 0; i < 100; i++, Thread.sleep(20)) {
                ResultSet row = s.executeQuery("SELECT shards FROM " + table + " WHERE last_username = 'Alex'");
                // Only an exact 25 ends the wait; a row still holding 20 keeps the loop polling.
                if (row.next() && row.getLong(1) == 25) return;
            }
            fail("Alex's 25 shards were not saved");
        }
    }

    @Test
    void sqliteLoadsAndSavesUsers() throws Exception {
        start();
        // The SQLite file sits in the test folder and its table is userdatas, where MySQL uses
        // userdata.
        joinLoadsAndQuitSaves("jdbc:sqlite:" + new File(dir, "plugins/Shards/storage.db"), "", "userdatas");
    }

    @Test
    void mysqlLoadsAndSavesUsers() throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/shards", "shards", "shards");
             Statement s = c.createStatement()) {
            // Dropping the table clears rows left by earlier runs; start must create it again,
            // since the insert in joinLoadsAndQuitSaves comes after it.
            s.executeUpdate("DROP TABLE IF EXISTS userdata");
        }
        start("Database.type", "MySQL");
        joinLoadsAndQuitSaves("jdbc:mysql://localhost:3306/shards", "shards", "userdata");
    }

    @Test
    void payMovesShards() throws Exception {
        start();
        Console.run("join Steve op");
        Console.run("join Alex");
        // Only an op may give. Alex gets 20 and pays 5, so the checks expect 15 for him and 5 for
        // Steve.
        Console.run("as Steve /shards give Alex 20");
        List<String> out = Console.run("as Alex /shards pay Steve 5");
        has(out, "[to Alex] §7You sent §b5 §7shards to §bSteve§7.");
        has(out, "[to Steve] §7You received §b5 §7shards from §bAlex§7.");
        has(Console.run("as Alex /shards balance"), "[to Alex] §7You have §b15 §7shards.");
        has(Console.run("as Steve /shards bal"), "[to Steve] §7You have §b5 §7shards.");
    }

    @Test
    void adminSetsTakesAndSeesShards() throws Exception {
        start();
        Console.run("join Steve op");
        Console.run("join Alex");
        has(Console.run("as Steve /shards set Alex 10"), "[to Steve] §7Set §bAlex§7's shards to §b10§7.");
        has(Console.run("as Steve /shards take Alex 4"), "[to Steve] §7Took §b4 §7shards from §bAlex§7.");
        has(Console.run("as Steve /shards see Alex"), "[to Steve] §bAlex §7has §b6 §7shards.");
        // Two gifts of 2,000,000,000 take Alex to 4,000,000,006, past the int limit of
        // 2,147,483,647; the take below succeeds only if the balance did not wrap to a negative
        // number.
        Console.run("as Steve /shards give Alex 2000000000");
        Console.run("as Steve /shards give Alex 2000000000");
        has(Console.run("as Steve /shards take Alex 1"), "[to Steve] §7Took §b1 §7shards from §bAlex§7.");
    }

    @Test
    void wrongInputGetsItsMessage() throws Exception {
        start();
        Console.run("join Steve op");
        Console.run("join Alex");
        has(Console.run("as Alex /shards"), "[to Alex] §b/shards pay <player> <amount> §7- give shards");
        // Alex is not op, so his give is refused and his balance stays 0.
        has(Console.run("as Alex /shards give Alex 5"), "[to Alex] §cYou don't have permission.");
        has(Console.run("as Steve /shards give Alex 5x"), "[to Steve] §cThat is not a valid number.");
        // The amount fits in a long but exceeds 2,147,483,647, and it must get the same reply as
        // text containing letters.
        has(Console.run("as Steve /shards give Alex 99999999999"), "[to Steve] §cThat is not a valid number.");
        // Every give above was refused, so Alex holds 0 and taking 6 fails.
        has(Console.run("as Steve /shards take Alex 6"), "[to Steve] §bAlex §cdoesn't have 6 shards.");
        has(Console.run("as Steve /shards see Ghost"), "[to Steve] §cThat player was never seen.");
        has(Console.run("as Alex /shards pay Alex 1"), "[to Alex] §cYou can't send shards to yourself.");
        has(Console.run("as Alex /shards pay Steve 1"), "[to Alex] §cYou don't have enough shards.");
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        start();
        Console.run("join Steve op");
        File file = new File(dir, "plugins/Shards/config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set("Messages.BALANCE", "Shards: %balance%");
        config.save(file);
        // The reply ends in a time, so only its start is checked, and it has to be the first line
        // printed.
        assertTrue(Console.run("as Steve /shards reload").get(0).startsWith("[to Steve] §aReloaded in "));
        has(Console.run("as Steve /shards bal"), "[to Steve] Shards: 0");
    }

    @Test
    void placeholdersShowAPlayersShards() throws Exception {
        start();
        Console.run("join Alex");
        Console.run("shards give Alex 1500");
        has(Console.run("papi parse Alex %shards_value% %shards_value_formatted%"), "[to CONSOLE] 1500 1.5K");
    }

    @Test
    void shopSellsItemsForShards() throws Exception {
        start();
        Console.run("join Alex");
        Console.run("shards give Alex 12");
        // Slot 10 of the shop holds the diamond, priced at 10 shards.
        has(Console.run("as Alex /shards shop"), "[to Alex]   10: DIAMOND x1 \"§bDiamond\" lore=[§7Price: §f10 shards] enchants=[DURABILITY 1]");
        has(Console.run("click Alex 10"), "[to CONSOLE] Gave 1 [diamond] to Alex");
        // The diamond left Alex with 2 shards, so clicking slot 12 is refused.
        has(Console.run("click Alex 12"), "[to Alex] §cYou don't have enough shards.");
        has(Console.run("look Alex"), "[look Alex] inventory 0: DIAMOND x1");
        has(Console.run("as Alex /shards bal"), "[to Alex] §7You have §b2 §7shards.");
    }

    @Test
    void leaderboardShowsTheRichest() throws Exception {
        // An update interval of 1 keeps the wait short, and until repeats the command until the
        // board shows Alex.
        start("Leaderboard.update-interval", 1);
        Console.run("join Steve");
        Console.run("join Alex");
        Console.run("shards give Alex 7");
        until("as Steve /shards leaderboard", "[to Steve]   1: GOLD_BLOCK x1 \"§e#1 §fAlex\" lore=[§77 shards]");
        // Only Alex has shards; rank 3 has no entry and prints NaN - 0.
        has(Console.run("papi parse Steve %shards_leaderboard_1% / %shards_leaderboard_3%"), "[to CONSOLE] Alex - 7 / NaN - 0");
        has(Console.run("click Steve 8"), "[to Steve] closes \"§8Top shards\"");
    }

    @Test
    void afkTeleportsAfterTheCountdown() throws Exception {
        start();
        Console.run("join Steve op");
        Console.run("move Steve 100 64 100");
        has(Console.run("as Steve /shards setafk"), "[to Steve] §7The AFK point is set here.");
        Console.run("move Steve 0 64 0");
        Console.run("as Steve /afk");
        // One tick shows the countdown starting at 5; 100 more ticks, five seconds at 20 ticks a
        // second, finish it with the teleport.
        has(Console.run("tick 1"), "[to Steve] action bar: §7Teleporting to the AFK point in §b5§7...");
        has(Console.run("tick 100"), "[to Steve] §7You are at the AFK point.");
        assertEquals(100.0, Bukkit.getPlayer("Steve").getLocation().getX());
    }

    @Test
    void movingCancelsTheAfkTeleport() throws Exception {
        start();
        Console.run("join Steve op");
        Console.run("move Steve 100 64 100");
        Console.run("as Steve /shards setafk");
        Console.run("move Steve 0 64 0");
        Console.run("as Steve /afk");
        // Moving after /afk must cancel the countdown, so 120 ticks later Steve is still at x 6.
        Console.run("move Steve 5 64 5");
        Console.run("move Steve 6 64 6");
        assertFalse(Console.run("tick 120").contains("[to Steve] §7You are at the AFK point."));
        assertEquals(6.0, Bukkit.getPlayer("Steve").getLocation().getX());
    }

    @Test
    void playersEarnShardsOnlyInsideTheShardRegion() throws Exception {
        // With Shard-Delay 0, Alex spends 40 ticks inside the cuboid from 10,60,10 to 20,70,20,
        // then 40 ticks outside it at 30,64,30. The final 2 shards must all come from the ticks
        // inside.
        start("Shard-Delay", 0);
        Console.run("join Alex");
        Console.run("rg define shards 10 60 10 20 70 20");
        Console.run("move Alex 15 64 15");
        Console.run("tick 40");
        Console.run("move Alex 30 64 30");
        Console.run("tick 40");
        has(Console.run("as Alex /shards bal"), "[to Alex] §7You have §b2 §7shards.");
    }
}
