/*
 * Has an operator run /pmbc with &a-coloured text and checks the broadcast line: the configured
 * gold, bold [Объявление] prefix, then the text with its colour code translated.
 */
package ru.bridelia.pmbroadcast;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmBroadcastTest {
    @TempDir
    File dir;

    @Test
    void pmbcBroadcastsTheColouredMessage() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        List<String> out = Console.run("as Admin /pmbc &aРестарт через 5 минут");
        assertTrue(out.contains("[broadcast] §6§l[Объявление] §f§aРестарт через 5 минут"), out.toString());
    }
}
