package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** On a Fenvolix server the Aggressive Mode ability of the talents column: below five hearts 4 % harder (level 1: its value 2, plus 2). */
class FenvolixTalentTest extends SkyWarsRound {

    @Test
    void aggressiveModeHitsHarderWhenLow() throws Exception {
        start(Files.readString(new File("classes/config.yml").toPath()).replace("server-type: PIKA", "server-type: FENVOLIX"));
        column(row("Steve", 0), "talents", "{\"204\":{\"level\":1,\"active\":true}}");
        row("Alex", 0);
        run("join Steve", "join Alex", "tick 1250");

        run("hit Steve Alex 5");
        assertEquals(15.0, Bukkit.getPlayer("Alex").getHealth(), 0.001);
        Bukkit.getPlayer("Steve").setHealth(8);
        run("hit Steve Alex 5");
        assertEquals(9.8, Bukkit.getPlayer("Alex").getHealth(), 0.001);
    }
}
