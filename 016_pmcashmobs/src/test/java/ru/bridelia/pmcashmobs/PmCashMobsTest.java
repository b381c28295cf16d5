/*
 * Checks that killing a zombie pays the killer. The test summons a zombie, has Steve kill it and
 * reads the amount from his first message. It then expects his economy balance to equal that
 * amount with two decimals.
 */
package ru.bridelia.pmcashmobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmCashMobsTest {
    @TempDir
    File dir;

    @Test
    void killingAZombiePaysTheKiller() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        // The summon output's first line carries the entity id as #<digits>; the regex keeps only
        // that token for the kill command.
        String id = Console.run("summon zombie").get(0).replaceAll(".*(#\\d+).*", "$1");
        List<String> out = Console.run("kill " + id + " Steve");
        String paid = out.stream().filter(l -> l.startsWith("[to Steve] ")).findFirst().orElseThrow();
        assertTrue(paid.contains("Вы заработали"), paid);
        // The amount follows the last §l and may use a decimal comma, e.g. 12,5 becomes 12.5 and
        // is compared as 12.50.
        String amount = paid.replaceAll(".*§l([0-9.,]+)!$", "$1").replace(',', '.');
        out = Console.run("balance Steve");
        assertEquals("[to CONSOLE] Balance of Steve: " + String.format(java.util.Locale.ROOT, "%.2f", Double.parseDouble(amount)), out.get(0));
    }
}
