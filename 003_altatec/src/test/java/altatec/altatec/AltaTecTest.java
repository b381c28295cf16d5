/*
 * Starts a server, drives it through console commands and checks the air-time kick. A player who
 * only climbs is kicked with a fly message on the 300th tick, and a player who comes back down is
 * not.
 */
package altatec.altatec;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class AltaTecTest {
    @TempDir
    File dir;

    @Test
    void aPlayerStillInTheAirAfter300TicksIsKickedOneWhoJumpedAndLandedIsNot() {
        Main.start(dir, new File("classes"));
        Console.run("join Flyer");
        Console.run("join Jumper");
        // Flyer only ever climbs, from 66 to 70. Jumper goes up to 65.2 and back down to 64, which
        // the test expects to count as landing.
        Console.run("move Flyer 0.5 66 0.5");
        Console.run("move Flyer 0.5 70 0.5");
        Console.run("move Jumper 3 65.2 3");
        Console.run("move Jumper 3 64 3");
        // The first 299 ticks must print nothing, so the kick has to come on exactly the 300th
        // tick.
        assertTrue(Console.run("tick 299").isEmpty());
        List<String> out = Console.run("tick 1");
        assertTrue(out.contains("[kick Flyer] hacking (fly)"), out.toString());
        assertFalse(out.toString().contains("Jumper"), out.toString());
    }

    @Test
    void aPlayerWhoLandedAndJumpedAgainIsNotKickedMidJump() {
        Main.start(dir, new File("classes"));
        Console.run("join Jumper");
        Console.run("move Jumper 0.5 65.2 0.5");
        Console.run("move Jumper 0.5 64 0.5");
        // Jumper spends 150 ticks after landing and then jumps again. The next 150 ticks bring the
        // total since the first jump to 300, so passing here means air time counts from the latest
        // jump.
        Console.run("tick 150");
        Console.run("move Jumper 0.5 65.2 0.5");
        assertFalse(Console.run("tick 150").toString().contains("[kick Jumper]"));
    }
}
