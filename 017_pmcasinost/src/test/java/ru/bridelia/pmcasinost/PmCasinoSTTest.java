/*
 * Each test starts a fresh server with three players holding 5000 each and exercises the casino. A
 * bet is taken from the balance once per player and refused when money is short. A bet outside
 * every tier is refused without charge. The menu shows the bank and each bettor's chance, and
 * after the draw the whole pot goes to one bettor.
 */
package ru.bridelia.pmcasinost;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmCasinoSTTest {
    @TempDir
    File dir;

    @BeforeEach
    void start() {
        Main.start(dir, new File("classes"));
        for (String name : List.of("Steve", "Alex", "Bob")) {
            Console.run("join " + name);
            // Every balance expectation below starts from these 5000.
            Console.run("eco set " + name + " 5000");
        }
    }

    @Test
    void betIsTakenIntoATier() {
        assertEquals(List.of("[to Steve] §aСтавка §e1000.0 §aпринята."), Console.run("as Steve /casino bet 1000"));
        assertEquals(List.of("[to CONSOLE] Balance of Steve: 4000.00"), Console.run("balance Steve"));
        // A second bet by the same player is refused while the first one stands.
        assertEquals(List.of("[to Steve] §cВы уже сделали ставку."), Console.run("as Steve /casino bet 500"));
        // 9000 exceeds Alex's 5000.
        assertEquals(List.of("[to Alex] §cНедостаточно денег."), Console.run("as Alex /casino bet 9000"));
    }

    @Test
    void betOutsideEveryTierIsRefusedAndKeepsTheMoney() {
        // Raising the second tier's minimum to 20000 leaves 15000 in no tier, so the bet is
        // refused and Steve's 20000 stays untouched.
        Bukkit.getPluginManager().getPlugin("PmCasinoST").getConfig().set("1000000.Money-min", 20000);
        Console.run("eco set Steve 20000");
        assertEquals(List.of("[to Steve] §cСтавка должна быть от 100 до 10 000 000."), Console.run("as Steve /casino bet 15000"));
        assertEquals(List.of("[to CONSOLE] Balance of Steve: 20000.00"), Console.run("balance Steve"));
        assertEquals(List.of("[to Steve] §aСтавка §e1000.0 §aпринята."), Console.run("as Steve /casino bet 1000"));
    }

    @Test
    void menuShowsTheBankAndTheBets() {
        Console.run("as Steve /casino bet 1000");
        Console.run("as Alex /casino bet 3000");
        List<String> out = Console.run("as Bob /casino 10000");
        // The bank 4000.0 is 1000 + 3000, and Alex's chance is 3000 / 4000 = 75.00%.
        assertTrue(out.contains("[to Bob]   4: STRUCTURE_VOID x1 \"§6Информация\" lore=[§7Банк: §a4000.0, §7До розыгрыша: §a60 сек.]"), out.toString());
        assertTrue(out.contains("[to Bob]   11: PLAYER_HEAD x1 \"§eAlex\" lore=[§7Ставка: §a3000.0, §7Шанс: §a75.00%]"), out.toString());
        // Clicking a bettor's head leaves the menu unchanged, as the look output confirms.
        Console.run("click Bob 11");
        assertTrue(Console.run("look Bob").contains("[look Bob]   11: PLAYER_HEAD x1 \"§eAlex\" lore=[§7Ставка: §a3000.0, §7Шанс: §a75.00%]"));
    }

    @Test
    void drawPaysThePotToOneBettor() {
        Map<String, Integer> bets = Map.of("Steve", 1000, "Alex", 3000, "Bob", 500);
        bets.forEach((name, bet) -> Console.run("as " + name + " /casino bet " + bet));
        // 20 ticks is one second, so the countdown moves from 60 to 59.
        Console.run("tick 20");
        assertTrue(Console.run("as Steve /casino 10000").stream().anyMatch(l -> l.contains("До розыгрыша: §a59 сек.")));
        // 1200 more ticks, 60 seconds, run the countdown out and trigger the draw.
        List<String> out = Console.run("tick 1200");
        String win = out.stream().filter(l -> l.startsWith("[broadcast] §6Казино до 10 000: §e")).findFirst().orElseThrow();
        String winner = win.replaceAll(".*§e(\\w+) §6выиграл §e4500\\.0 .*", "$1");
        // The pot 1000 + 3000 + 500 = 4500 goes to the winner, whose stake was already taken; e.g.
        // if Bob wins, 5000 - 500 + 4500 = 9000.00.
        String balance = String.format(java.util.Locale.ROOT, "%.2f", 5000.0 - bets.get(winner) + 4500);
        assertEquals(List.of("[to CONSOLE] Balance of " + winner + ": " + balance), Console.run("balance " + winner));
    }
}
