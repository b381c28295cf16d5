/*
 * Writes BwRed's chosen cosmetics into the database, plays a round and checks that the chosen kill
 * message, kill effect and bed destroy effect show up in the output. The finally block stops the
 * server and clears the choice, so later runs start without it.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class CosmeticsTest {
    @TempDir
    File dir;

    /**
     * Sets the cosmetics JSON on BwRed's bedwars_users row, found through the users table by name;
     * passing null clears it.
     */
    private static void cosmetics(String json) throws Exception {
        try (Connection c = TestRound.db(); PreparedStatement s = c.prepareStatement(
                "UPDATE bedwars_users b JOIN users u ON u.id = b.user_id SET b.cosmetics = ? WHERE u.name = ?")) {
            s.setString(1, json);
            s.setString(2, "BwRed");
            s.execute();
        }
    }

    @Test
    void theKillersChosenCosmeticsPlayInTheRound() throws Exception {
        // The rows must exist before the UPDATE, which otherwise matches nothing.
        TestRound.lobbyRows("BwRed", "BwBlue");
        cosmetics("{\"kill_message\":1,\"kill_effect\":212,\"bed_destroy\":401}"); // Statistic, Lightning, Bunnies
        try {
            TestRound.lobby(dir);
            TestRound.start();
            Console.run("move BwRed -26.5 64 1.5");
            List<String> out = Console.run("break BwRed -26 64 0");
            has(out, "§7Team §9Blue's Bed §7was destroyed by §cBwRed §e#");
            // SKULL_ITEM in the output shows that the Bunnies heads were dropped.
            has(out, "SKULL_ITEM");
            Thread.sleep(5000); // no damage in the first five seconds of a game
            out = Console.run("kill BwBlue BwRed");
            has(out, "[to BwRed] lightning at");
            has(out, "§7was killed by §cBwRed §e#");
        } finally {
            Console.run("stop");
            cosmetics(null);
        }
    }
}
