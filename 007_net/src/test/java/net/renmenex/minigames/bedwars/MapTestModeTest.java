package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/**
 * Starts the server with map-test turned on in a copy of the bundled config. It checks that a
 * joining player is told about test mode, and that /loadmap, run with full permissions, loads the
 * bedwars map and moves the player to its lobby point. It then checks that a second joiner lets
 * the game start.
 */
class MapTestModeTest {
    @TempDir
    File dir;

    @Test
    void inTestModeLoadmapLoadsTheMapAndTheGameRuns() throws Exception {
        TestRound.lobbyRows("BwRed", "BwBlue");
        Files.writeString(new File(dir, "server.properties").toPath(), "level-name=bedwars\n");
        File config = new File(dir, "plugins/BedWars/config.yml");
        config.getParentFile().mkdirs();
        // Only the map-test flag changes; the rest of the config is the bundled one.
        Files.writeString(config.toPath(), Files.readString(new File("classes/config.yml").toPath()).replace("map-test: false", "map-test: true"));
        org.bukkit.craftbukkit.v1_8_R3.CraftServer.use();
        Main.start(dir, new File("classes"));

        has(Console.run("join BwRed"), "sidebar: BedWars Play Test");
        has(Console.run("tick 5"), "You are playing in Test Mode");
        // The wildcard permission lets BwRed run /loadmap.
        Console.run("perm BwRed fenvolix.* true");
        has(Console.run("as BwRed /loadmap"), "Map bedwars has been loaded.");
        has(Console.run("look BwRed"), "at bedwars 0.5 64.0 100.5");
        Console.run("join BwBlue");
        has(TestRound.start(), "You are now in team §9Blue");
    }
}
