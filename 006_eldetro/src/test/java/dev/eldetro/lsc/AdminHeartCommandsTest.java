/*
 * Checks each admin heart subcommand against one joined player, Alex, who starts with 10 of 20
 * hearts. Each test looks at the console's message, Alex's message, the -s flag that holds Alex's
 * message back, a refused amount and the status line afterwards. Before each test the config is
 * rewritten to turn custom bans on, which keeps an eliminated Alex online so that silent
 * eliminations can be seen not to message him.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminHeartCommandsTest {
    @TempDir
    File dir;

    @BeforeEach
    void start() throws Exception {
        // Eliminated players stay online (custom ban commands instead of the kick), so -s can be seen.
        Lsc.start(dir, "customBans:\n    # On: eliminated players are not kicked or refused at login; these console commands run instead ({PLAYER}, {TIME}).\n    enabled: false",
                "customBans:\n    enabled: true");
        run("join Alex");
    }

    @Test
    void set() {
        String out = run("lifesteal set Alex 5");
        assertTrue(out.contains("[to CONSOLE] [Lifesteal] You set the hearts of Alex to 5.") && out.contains("[to Alex] [Lifesteal] CONSOLE set your hearts to 5."), out);
        assertFalse(run("lifesteal set Alex 6 -s").contains("[to Alex]"));
        // 99 is above the maximum of 20 and is refused, so the status still shows the silent 6.
        assertTrue(run("lifesteal set Alex 99").contains("99 is not an amount that can be used here."));
        assertTrue(run("lifesteal status Alex").contains("hearts 6/20"));
    }

    @Test
    void setMax() {
        String out = run("lifesteal setmax Alex 8");
        assertTrue(out.contains("You set the maximum hearts of Alex to 8.") && out.contains("[to Alex] [Lifesteal] CONSOLE set your maximum hearts to 8."), out);
        // A maximum of 8 hearts gives 16.0 health at two points per heart, and Alex's 10 hearts
        // are cut down to fit.
        assertTrue(run("look Alex").contains("health 16.0/16.0"));
        assertFalse(run("lifesteal setmax Alex 9 -s").contains("[to Alex]"));
        assertTrue(run("lifesteal setmax Alex zero").contains("zero is not an amount"));
        // Raising the maximum to 9 leaves the current 8 as it was.
        assertTrue(run("lifesteal status Alex").contains("hearts 8/9"));
    }

    @Test
    void addMax() {
        // 5 on top of the default 20 gives 25.
        assertTrue(run("lifesteal addmax Alex 5").contains("[to Alex] [Lifesteal] CONSOLE raised your maximum hearts to 25."));
        assertFalse(run("lifesteal addmax Alex 1 -s").contains("[to Alex]"));
        assertTrue(run("lifesteal addmax Alex -1").contains("-1 is not an amount"));
        // The current hearts stay at 10 while the maximum reaches 26; the negative amount changed
        // nothing.
        assertTrue(run("lifesteal status Alex").contains("hearts 10/26"));
    }

    @Test
    void remMax() {
        assertTrue(run("lifesteal remmax Alex 5").contains("[to Alex] [Lifesteal] CONSOLE lowered your maximum hearts to 15."));
        assertFalse(run("lifesteal remmax Alex 6 -s").contains("[to Alex]"));
        // The maximum is 9 after removing 5 and then 6, so removing 9 would reach zero and is
        // refused.
        assertTrue(run("lifesteal remmax Alex 9").contains("9 is not an amount"));
        // Current hearts were capped from 10 to the new maximum of 9.
        assertTrue(run("lifesteal status Alex").contains("hearts 9/9"));
    }

    @Test
    void add() {
        // Starting from 5, adding 2 and then 1 gives the 8 checked at the end.
        run("lifesteal set Alex 5 -s");
        assertTrue(run("lifesteal add Alex 2").contains("[to Alex] [Lifesteal] CONSOLE gave you 2 heart(s)."));
        assertFalse(run("lifesteal add Alex 1 -s").contains("[to Alex]"));
        assertTrue(run("lifesteal add Nobody 1").contains("No player named Nobody has played here."));
        assertTrue(run("lifesteal status Alex").contains("hearts 8/20"));
    }

    @Test
    void remove() {
        assertTrue(run("lifesteal remove Alex 3").contains("[to Alex] [Lifesteal] CONSOLE took 3 heart(s) from you."));
        // After taking 3, Alex has 7, so 50 is refused; silently removing the remaining 7 then
        // eliminates him at 0.
        assertTrue(run("lifesteal remove Alex 50").contains("50 is not an amount"));
        // The extra tick captures messages sent one tick later, such as the elimination broadcast
        // that -s must hold back.
        String out = run("lifesteal remove Alex 7 -s") + run("tick 1");
        assertFalse(out.contains("[to Alex]") || out.contains("has been eliminated"), out);
        // Ban time 1 hour is the default ban length, and custom bans keep Alex online while
        // eliminated.
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated true, ban time 1 hour, hearts 0/20."));
    }

    @Test
    void eliminate() {
        String out = run("lifesteal eliminate Alex") + run("tick 1");
        assertTrue(out.contains("[to Alex] [Lifesteal] You were eliminated by CONSOLE.") && out.contains("[to Alex] [Lifesteal] Alex has been eliminated for 1 hour!"), out);
        // A second elimination is refused, whether or not -s is given.
        assertTrue(run("lifesteal eliminate Alex -s").contains("Alex is eliminated already."));
        run("join Bob");
        // Bob is eliminated silently, so neither a private message nor the broadcast appears.
        out = run("lifesteal eliminate Bob -s") + run("tick 1");
        assertFalse(out.contains("[to Bob]") || out.contains("has been eliminated"), out);
        assertTrue(run("lifesteal status Bob").contains("Bob: eliminated true"));
    }

    @Test
    void revive() {
        run("lifesteal eliminate Alex -s");
        String out = run("lifesteal revive Alex") + run("tick 1");
        assertTrue(out.contains("You revived Alex.") && out.contains("[to Alex] [Lifesteal] You have been revived!"), out);
        assertTrue(run("lifesteal revive Alex").contains("Alex is not eliminated."));
        run("lifesteal eliminate Alex -s");
        // A silent revive still revives, as the status line below shows.
        assertFalse((run("lifesteal revive Alex -s") + run("tick 1")).contains("[to Alex]"));
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false, ban time N/A"));
    }

    @Test
    void giveItem() {
        String out = run("lifesteal giveitem Alex GOLDEN 2");
        assertTrue(out.contains("You gave Alex 2 x GOLDEN.") && out.contains("[to Alex] [Lifesteal] CONSOLE gave you 2 x GOLDEN."), out);
        // Item names are matched regardless of case, so "revive" is accepted.
        assertFalse(run("lifesteal giveitem Alex revive 1 -s").contains("[to Alex]"));
        assertTrue(run("lifesteal giveitem Alex DIAMOND 1").contains("There is no item DIAMOND in items.yml."));
        out = run("look Alex");
        // The revive beacon shows Nobody as its bound player until /bindbeacon is used.
        assertTrue(out.contains("GOLDEN_APPLE x2 \"Golden Heart\"") && out.contains("BEACON x1 \"Revive Beacon (Nobody)\""), out);
    }
}
