/*
 * Checks the far random teleport as a player sees it: where it lands, the cooldown it starts, and
 * that the cooldown survives leaving and joining again.
 */
package ru.bridelia.pmrtp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmRtpTest {
    @TempDir
    File dir;

    @Test
    void randomTeleportLandsOnTheGroundThenWaitsForTheCooldown() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        List<String> out = Console.run("as Steve /rtpfar");
        Location at = Bukkit.getPlayer("Steve").getLocation();
        assertEquals("[to Steve] §aВы телепортированы!", out.get(0));
        // The message reports the landing block's x and z, with 64 as the height.
        assertEquals("[to Steve] §7Координаты: §f" + at.getBlockX() + ", 64, " + at.getBlockZ(), out.get(1));
        assertEquals(64.0, at.getY());
        // The x coordinate ends in .5, the centre of a block, and y is 64, on top of the ground.
        assertEquals(0.5, Math.abs(at.getX() % 1));
        // Both coordinates stay within 5000 blocks of the origin.
        assertTrue(Math.abs(at.getX()) <= 5000 && Math.abs(at.getZ()) <= 5000);
        // A second use straight away reports 119 seconds left.
        assertEquals(List.of("[to Steve] §cПодождите ещё 119 сек."), Console.run("as Steve /rtpfar"));
        // The near variant is refused outright as unavailable.
        assertEquals(List.of("[to Steve] §cЭта телепортация сейчас недоступна."), Console.run("as Steve /rtpnear"));
    }

    @Test
    void theCooldownOutlastsAReconnect() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("as Steve /rtpfar");
        // Quitting and joining again does not reset the wait, so the cooldown outlasts the
        // session.
        Console.run("quit Steve");
        Console.run("join Steve");
        assertEquals(List.of("[to Steve] §cПодождите ещё 119 сек."), Console.run("as Steve /rtpfar"));
    }
}
