package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/** The Fallen Angel ability of the player's talents column: below five hearts its owner hits 4 % harder (level 1). */
class TalentTest extends SkyWarsRound {

    @Test
    void fallenAngelHitsHarderWhenLow() throws Exception {
        start(null);
        // the talents column of Steve's row as the lobby writes it: Fallen Angel (304) level 1, turned on
        column(row("Steve", 0), "talents", "{\"304\":{\"level\":1,\"active\":true}}");
        row("Alex", 0);
        run("join Steve", "join Alex", "tick 1250");

        run("hit Steve Alex 5");
        assertEquals(15.0, Bukkit.getPlayer("Alex").getHealth(), 0.001);
        Bukkit.getPlayer("Steve").setHealth(8);
        run("hit Steve Alex 5");
        assertEquals(9.8, Bukkit.getPlayer("Alex").getHealth(), 0.001);
    }
}
