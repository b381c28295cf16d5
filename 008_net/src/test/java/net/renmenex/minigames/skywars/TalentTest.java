package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

/**
 * The abilities of the players' talents columns: Fallen Angel, below five hearts its owner hits 4 % harder (level 1);
 * Vampire, a hit may heal its owner a share of the damage dealt.
 */
class TalentTest extends SkyWarsRound {

    @Test
    void fallenAngelHitsHarderWhenLow() throws Exception {
        start(null);
        // the talents column of Steve's row as the lobby writes it: Fallen Angel (304) level 1, turned on
        column(row("Steve", 0), "talents", "{\"304\":{\"level\":1,\"active\":true}}");
        // Alex's: Vampire (307) level 5, a 30 % chance to heal 3 % of the damage he deals
        column(row("Alex", 0), "talents", "{\"307\":{\"level\":5,\"active\":true}}");
        run("join Steve", "join Alex", "tick 1250");

        run("hit Steve Alex 5");
        assertEquals(15.0, Bukkit.getPlayer("Alex").getHealth(), 0.001);
        Bukkit.getPlayer("Steve").setHealth(8);
        run("hit Steve Alex 5");
        assertEquals(9.8, Bukkit.getPlayer("Alex").getHealth(), 0.001);

        for (int i = 0; i < 30; i++) {
            run("hit Alex Steve 0.25");
        }
        assertEquals(0.5, Bukkit.getPlayer("Steve").getHealth(), 0.001);
        double healed = Bukkit.getPlayer("Alex").getHealth() - 9.8;
        assertTrue(healed <= 30 * 0.25 * 0.03 + 0.001, "Vampire healed " + healed + " of 7.5 dealt");
    }
}
