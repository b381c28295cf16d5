/*
 * Moves a player below the world's floor and checks that, one tick later, they have been put back
 * at the spawn point, where y is 64 and x is 0.5.
 */
package ru.bridelia.pmvoidspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmVoidSpawnTest {
    @TempDir
    File dir;

    @Test
    void playerFallingIntoTheVoidIsSentToSpawn() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("move Steve 100 -5 100");
        // Two moves, both below zero height, are made before the tick is run.
        Console.run("move Steve 100 -8 100");
        Console.run("tick 1");
        assertEquals(64.0, Bukkit.getPlayer("Steve").getLocation().getY());
        assertEquals(0.5, Bukkit.getPlayer("Steve").getLocation().getX());
    }
}
