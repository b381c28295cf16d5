/*
 * Books a private game for BwRed and drives it through console commands. Only the owner may open
 * the settings menu, and clicking its entries changes the running game. The test checks this on
 * the Bukkit player's flight flag and on the generator handler's iron tick count. TestRound.lobby
 * must run first, and TestRound.start then moves the lobby into the game.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.syneren.minigames.bedwars.core.shop.Currency;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class PrivateGameTest {
    @TempDir
    File dir;

    @Test
    void theOwnerTurnsFlyOnFromTheSettingsMenu() throws Exception {
        TestRound.lobby(dir);
        has(Console.run("polarprivate BwRed"), "Private game of BwRed booked");
        // This is checked before the start, so the owner rule already holds in the lobby.
        has(Console.run("as BwBlue /pg settings"), "Only the owner");
        TestRound.start();
        has(Console.run("as BwRed /pg settings"), "opens \"Private Game Settings\"");
        has(Console.run("click BwRed 12"), "Fly §7has been §aenabled"); // the third setting
        // Flight is checked on BwBlue, which shows the setting reaches players other than the
        // owner.
        assertTrue(Bukkit.getPlayer("BwBlue").getAllowFlight());
        has(Console.run("click BwRed 24 shift"), "Iron Generator speed §7has been set to §f"); // the thirteenth: 1x to 2x
        assertEquals(15, BedWarsPlugin.getInstance().getMode().getGeneratorHandler().getTicks(Currency.MAIN_1, 1)); // an ingot in 30 ticks, now 15
    }
}
