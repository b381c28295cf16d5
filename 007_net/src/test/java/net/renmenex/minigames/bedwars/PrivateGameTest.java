package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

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
        has(Console.run("as BwBlue /pg settings"), "Only the owner");
        TestRound.start();
        has(Console.run("as BwRed /pg settings"), "opens \"Private Game Settings\"");
        has(Console.run("click BwRed 12"), "Fly §7has been §aenabled"); // the third setting
        assertTrue(Bukkit.getPlayer("BwBlue").getAllowFlight());
    }
}
