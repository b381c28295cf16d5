/*
 * Starts a Bukkit server with the plug-in and the StateWatcher test plug-in. It checks the
 * watcher's state log and nAntiBot's enable and disable lines.
 */
package com.prisarel.antibot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class BukkitHostTest {
    @TempDir
    File dir;

    @Test
    void anotherPluginGetsTheStateEventsItStillListensTo() {
        Main.start(dir, new File("classes"), new File("test-classes"));
        List<String> out = Console.run("tick 1");
        // Keeps the watcher's state lines and any "dropped" line. Exactly one line, from the kept
        // handler, may remain.
        List<String> watcher = out.stream().filter(l -> l.contains("state") && l.contains("[StateWatcher]") || l.contains("dropped")).toList();
        assertEquals(List.of("[INFO] [StateWatcher] state null -> OFF"), watcher, out.toString());
        assertTrue(out.contains("[INFO] [nAntiBot] nAntiBot v6.0.8 enabled, state OFF"), out.toString());
        assertTrue(Console.run("stop").contains("[INFO] [nAntiBot] nAntiBot v6.0.8 disabled"));
    }
}
