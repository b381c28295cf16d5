/*
 * Drives the plugin through console lines on a test server. A report with too few arguments gets
 * only the usage line. A full report is confirmed at once and closed 1200 ticks later. The
 * announcer's first broadcast comes at tick 72000.
 */
package net.Zensator.lookpuppy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class LookPuppyTest {
    @TempDir
    File dir;

    @Test
    void aReportIsAnsweredAndClosedAMinuteLater() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        assertEquals(List.of("[to Steve] §cUsage: /lpr [player] [hack]"), Console.run("as Steve /lpr Alex"));
        List<String> out = Console.run("as Steve /lpr Alex fly");
        assertEquals("[to Steve] [LOOKPUPPY] §aYou reported §eAlex§a for §e[fly]", out.get(0));
        // Nothing is printed for 1199 ticks, so the single tick below shows the close comes on
        // tick 1200 exactly.
        assertTrue(Console.run("tick 1199").isEmpty());
        assertEquals("[to Steve] [LOOKPUPPY] §cYour report against §eAlex§c has been closed, but I'll keep watching them!",
                Console.run("tick 1").get(0));
    }

    @Test
    void theAnnouncerBroadcastsEveryHour() {
        Main.start(dir, new File("classes"));
        assertTrue(Console.run("tick 71999").stream().noneMatch(l -> l.startsWith("[broadcast]")));
        List<String> out = Console.run("tick 1");
        // The hourly broadcast prints four lines, and the header is the first of them.
        assertEquals(4, out.size());
        assertEquals("[broadcast] §4[LOOKPUPPY CHEAT DETECTION]", out.get(0));
    }
}
