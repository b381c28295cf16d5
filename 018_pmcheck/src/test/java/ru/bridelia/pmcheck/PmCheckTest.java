/*
 * Starts a server per test with an operator and a player and runs the check flow. The operator's
 * /check freezes Steve, shows him a title and blocks his commands, jumps and damage, and /check
 * stop restores him. The second test checks that /mod lists a player with an explicitly chosen
 * mode.
 */
package ru.bridelia.pmcheck;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmCheckTest {
    @TempDir
    File dir;

    @Test
    void staffPutAPlayerUnderCheckAndReleaseHim() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        Console.run("join Steve");
        List<String> out = Console.run("as Admin /check Steve");
        assertTrue(out.contains("[to Steve] §cВы вызваны на проверку на читы."), out.toString());
        assertTrue(out.contains("[to Admin] §aSteve вызван на проверку (check)."), out.toString());
        Player steve = Bukkit.getPlayer("Steve");
        // Walk speed 0 freezes him; the 0.2 checked after stop is Bukkit's default walk speed.
        assertEquals(0f, steve.getWalkSpeed());
        // The title shows up only after a tick, not in the command's own output.
        assertTrue(Console.run("tick 1").contains("[to Steve] title: §c§lПРОВЕРКА | subtitle: §fСледуйте указаниям модератора в чате"));
        assertEquals(List.of("[to Steve] §cВо время проверки команды запрещены."), Console.run("as Steve /spawn"));
        // Moving up from 64 to 65.2 counts as a jump, so the move is refused and Y stays 64.
        assertTrue(Console.run("move Steve 0.5 65.2 0.5").contains("[to Steve] §cВо время проверки прыгать нельзя."));
        assertEquals(64.0, steve.getLocation().getY());
        Console.run("hit Admin Steve 5");
        // Health stays at the full 20 after a 5-point hit.
        assertEquals(20.0, steve.getHealth());

        out = Console.run("as Admin /check stop Steve");
        assertTrue(out.contains("[to Steve] §aПроверка окончена. Спасибо!"), out.toString());
        assertEquals(0.2f, steve.getWalkSpeed());
        // Forty silent ticks after stop show that no title or other message keeps reaching him.
        assertEquals(List.of(), Console.run("tick 40"));
    }

    @Test
    void modListsThePlayersUnderCheck() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        Console.run("join Steve");
        Console.run("as Admin /check Steve anydesk");
        List<String> out = Console.run("as Admin /mod");
        assertEquals(List.of("[to Admin] §6Игроки на проверке:", "[to Admin] §f- Steve §7(anydesk)"), out);
    }
}
