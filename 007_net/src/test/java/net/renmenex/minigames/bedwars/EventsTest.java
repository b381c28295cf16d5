package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

import standin.Console;

/**
 * Runs a game for 4800 ticks, four minutes at 20 ticks a second. It checks that the diamond
 * upgrade announcement and the next emerald upgrade line appear, and that every generator of type
 * UPGRADES is at level 2.
 */
class EventsTest {
    @TempDir
    File dir;

    @Test
    void theDiamondGeneratorsReachLevelTwoAfterFourMinutes() throws Exception {
        TestRound.lobby(dir);
        TestRound.start();
        List<String> out = Console.run("tick 4800");
        has(out, "Diamond generators are now §b§lLevel 2");
        has(out, "Emerald Upgrade:");
        // Generators of other types are not checked and may be at any level.
        for (Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
            if (generator.getGeneratorType() == GeneratorType.UPGRADES) assertEquals(2, generator.getLevel());
        }
    }
}
