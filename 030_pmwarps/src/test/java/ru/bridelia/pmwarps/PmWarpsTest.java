/*
 * Three tests each start a server in a temporary folder with the compiled plug-in classes and
 * drive it through console lines: "join", "move", "as NAME /command", "click" and "stop". Each
 * test compares the chat lines that players receive. The first test shows that an op gets one warp
 * and is then held to a limit of one, that a player without the permission cannot set a warp, and
 * that any player can still teleport to an existing warp. The second test opens the warp menu and
 * clicks a warp in it. The third test seeds warps.yml, then lists, deletes and saves the warps.
 */
package ru.bridelia.pmwarps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmWarpsTest {
    @TempDir
    File dir;

    @Test
    void playerSetsAWarpAndOthersUseIt() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve op");
        Console.run("join Alex");
        Console.run("move Steve 20 64 30");
        assertEquals(List.of("[to Steve] §aВарп shop установлен."), Console.run("as Steve /pw set shop"));
        // Steve already owns "shop", so a second warp hits the limit that the message reports as
        // 1.
        assertEquals(List.of("[to Steve] §cВы достигли лимита варпов (1)."), Console.run("as Steve /pw set shop2"));
        assertEquals(List.of("[to Alex] §cУ вас нет прав."), Console.run("as Alex /pw set mine"));
        assertEquals(List.of("[to Alex] §aВы перемещены на варп shop."), Console.run("as Alex /pmwarp tp shop"));
        // The teleport puts Alex at the X of 20 that Steve had when he set the warp.
        assertEquals(20.0, Bukkit.getPlayer("Alex").getLocation().getX());
        assertEquals(List.of("[to Alex] §cВарп nope не найден."), Console.run("as Alex /pw tp nope"));
    }

    @Test
    void warpsMenuTeleportsToTheClickedWarp() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve op");
        Console.run("move Steve 20 64 30");
        Console.run("as Steve /pw set shop");
        // Moving Steve away first means the Z of 30 checked below can only come from the teleport.
        Console.run("move Steve 0 64 0");
        List<String> out = Console.run("as Steve /pw");
        assertTrue(out.get(0).startsWith("[to Steve] opens \"§8Варпы игроков\""), out.toString());
        assertTrue(String.join("\n", out).contains("§7Владелец: §fSteve"), out.toString());
        // Clicks index 10 of Steve's open menu, where the test expects the one warp "shop" to sit.
        out = Console.run("click Steve 10");
        assertTrue(out.contains("[to Steve] §aВы перемещены на варп shop."), out.toString());
        assertEquals(30.0, Bukkit.getPlayer("Steve").getLocation().getZ());
    }

    @Test
    void adminListsAndDeletesWarpsAndExpiredOnesAreGone() throws Exception {
        File warps = new File(dir, "plugins/PmWarps/warps.yml");
        warps.getParentFile().mkdirs();
        // "old" has a time of 1000 ms after the epoch, long past, and "arena" has a time one
        // minute ahead, so only "arena" should still be live.
        Files.writeString(warps.toPath(), "warps:\n  old: {world: world, x: 1, y: 64, z: 1, yaw: 0, pitch: 0, owner: Bob, time: 1000}\n"
                + "  arena: {world: world, x: 5, y: 64, z: 5, yaw: 0, pitch: 0, owner: Alex, time: " + (System.currentTimeMillis() + 60000) + "}\n");
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        // The listing leaves out "old", whose time has passed.
        assertEquals(List.of("[to Admin] §6Варпы игроков:", "[to Admin] §farena §7- Alex"), Console.run("as Admin /pmwarpadmin list"));
        assertEquals(List.of("[to Admin] §aВарп arena удалён."), Console.run("as Admin /pmwarpadmin delete arena"));
        // Stopping the server is what writes warps.yml, so the file is read only after this line.
        Console.run("stop");
        assertTrue(!Files.readString(warps.toPath()).contains("arena:"));
    }
}
