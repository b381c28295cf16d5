/*
 * Runs the restart countdown through player and console commands and counts its messages as ticks
 * pass. A 300-second countdown is announced in chat, as a title and on a boss bar. It ends in a
 * broadcast and a reload of the plug-ins. The stop command cancels the countdown.
 */
package ru.bridelia.pmrestart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmRestartTest {
    @TempDir
    File dir;

    @Test
    void theCountdownAnnouncesItselfAndReloadsTheServer() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve op");
        // Tab completion offers both subcommands for the partial word "s".
        assertEquals(List.of("[tab Steve] [server, stop]"), Console.run("tab Steve /pmrestart s"));
        assertEquals(List.of("[to Steve] §aПерезагрузка запущена!"), Console.run("as Steve /pmrestart server"));
        // One tick lets the countdown's first step run, which announces 300 seconds in all three
        // forms.
        List<String> out = Console.run("tick 1");
        assertTrue(out.contains("[to Steve] title: §cПерезагрузка | subtitle: §eчерез 300 сек."), out.toString());
        assertTrue(out.contains("[to Steve] §eПерезагрузка сервера через §c300 §eсек."), out.toString());
        assertTrue(out.contains("[to Steve] boss bar: §cПерезагрузка через 300 сек."), out.toString());
        // 1200 ticks is 60 seconds, so the chat notice now reads 240, and only one chat notice
        // fell inside that minute.
        out = Console.run("tick 1200");
        assertTrue(out.contains("[to Steve] §eПерезагрузка сервера через §c240 §eсек."), out.toString());
        assertEquals(1, out.stream().filter(l -> l.contains("Перезагрузка сервера через")).count(), out.toString());
        // 4780 more ticks bring the total to 5981, 19 ticks short of 300 seconds. The 13 titles
        // counted are those sent during that stretch.
        out = Console.run("tick 4780");
        assertEquals(13, out.stream().filter(l -> l.startsWith("[to Steve] title:")).count(), out.toString());
        // The next 20 ticks complete the 300 seconds, so the broadcast and the reload follow. The
        // plug-in's enable message shows it was loaded again.
        out = Console.run("tick 20");
        assertTrue(out.contains("[broadcast] §cСервер перезагружается!"), out.toString());
        assertTrue(out.contains("[server] reloading plug-ins"), out.toString());
        assertTrue(out.contains("[INFO] [PmRestart] §aPmRestart включён"), out.toString());
    }

    @Test
    void stopCancelsTheCountdown() {
        Main.start(dir, new File("classes"));
        Console.run("pmrestart server");
        List<String> out = Console.run("pmrestart stop");
        assertTrue(out.contains("[to CONSOLE] §cПерезагрузка отменена."), out.toString());
        // 6100 ticks is well past 300 seconds, and an empty output means the cancelled countdown
        // sent nothing more.
        assertTrue(Console.run("tick 6100").isEmpty());
    }
}
