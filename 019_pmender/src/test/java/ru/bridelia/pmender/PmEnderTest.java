/*
 * Checks the End world plugin on fresh servers in three ways. An admin sets a spawn, then opens
 * and closes the world, while a plain player is refused. A config with auto-open at the current
 * minute opens the world within a second of ticks and saves the state. The status placeholder
 * changes from the opening-date text to the open text.
 */
package ru.bridelia.pmender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmEnderTest {
    @TempDir
    File dir;

    @Test
    void adminOpensAndClosesTheEnd() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        Console.run("join Steve");
        Console.run("move Admin 100 64 100");
        Console.run("as Admin /ender setspawn");
        // Before any open, the player gets the closed text with the default date, 01 January at
        // 00:00.
        assertEquals(List.of("[to Steve] §cОткроется 01 января в 00:00"), Console.run("as Steve /ender"));
        assertEquals(List.of("[broadcast] §aЭндер мир открыт!"), Console.run("as Admin /ender open"));
        Console.run("as Steve /ender");
        Location at = Bukkit.getPlayer("Steve").getLocation();
        assertEquals(List.of(100.0, 64.0, 100.0), List.of(at.getX(), at.getY(), at.getZ()));
        assertEquals(List.of("[broadcast] §cЭндер мир закрыт!"), Console.run("as Admin /ender close"));
        assertEquals(List.of("[to Steve] §cУ вас нет прав!"), Console.run("as Steve /ender open"));
    }

    @Test
    void theEndOpensAtTheAutoOpenDate() throws Exception {
        Date now = new Date();
        // Date and time use the config's formats, dd.MM.yyyy and HH:mm, for the current moment.
        String date = new SimpleDateFormat("dd.MM.yyyy").format(now);
        String time = new SimpleDateFormat("HH:mm").format(now);
        // The config is written before the server starts, so the plugin starts with auto-open set
        // to now.
        new File(dir, "plugins/PmEnder").mkdirs();
        Files.writeString(new File(dir, "plugins/PmEnder/config.yml").toPath(),
                "ender:\n  auto_open:\n    enabled: true\n    date: \"" + date + "\"\n    time: \"" + time + "\"\n");
        Main.start(dir, new File("classes"));
        // One second of ticks gives the plugin time to compare the clock with the configured
        // moment.
        List<String> out = Console.run("tick 20");
        // Returning here ends the test as passed with nothing checked, since the expected
        // broadcast is tied to the configured minute.
        if (!time.equals(new SimpleDateFormat("HH:mm").format(new Date()))) return; // the minute went by meanwhile
        assertTrue(out.contains("[broadcast] §aЭндер мир был автоматически открыт!"), out.toString());
        assertTrue(Files.readString(new File(dir, "plugins/PmEnder/ender.yml").toPath()).contains("open: true"));
    }

    @Test
    void placeholderTellsWhenTheEndOpens() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        assertEquals(List.of("[to CONSOLE] §cОткроется 01 января в 00:00"), Console.run("papi parse Steve %pmender_status%"));
        // The console holds every permission, so the admin subcommand runs without a player.
        Console.run("ender open");
        assertEquals(List.of("[to CONSOLE] §aЭндер мир открыт!"), Console.run("papi parse Steve %pmender_status%"));
    }
}
