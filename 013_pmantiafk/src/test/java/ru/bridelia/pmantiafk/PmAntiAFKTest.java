package ru.bridelia.pmantiafk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/**
 * Starts the server with an AFK timeout of 0 and an enabled arena from 100,60,100 to 110,70,110.
 * Three players then join: Steve stays idle, Alex moves into the arena, and Bob gets the bypass
 * permission.
 */
class PmAntiAFKTest {
    @TempDir
    File dir;

    @Test
    void idlePlayerIsKickedUnlessBypassedOrInTheAfkZone() throws Exception {
        File config = new File(dir, "plugins/PmAntiAFK/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "afk-timeout: 0\narena: {enabled: true, world: world, pos1: {x: 100, y: 60, z: 100}, pos2: {x: 110, y: 70, z: 110}}\n");
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("join Alex");
        Console.run("join Bob");
        Console.run("perm Bob pmantiafk.bypass");
        Console.run("move Alex 105 64 105");
        Console.run("tick 20");
        // A short wall-clock pause between the two tick runs. Only the kick lines of the second
        // run are checked, and Steve must be the only player kicked.
        Thread.sleep(20);
        List<String> kicks = Console.run("tick 20").stream().filter(l -> l.startsWith("[kick")).collect(Collectors.toList());
        assertEquals(List.of("[kick Steve] §cВы были кикнуты за AFK."), kicks);
    }
}
