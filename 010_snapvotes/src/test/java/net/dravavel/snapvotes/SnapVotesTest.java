/*
 * Runs the vote plugin on a test server against a MariaDB table and checks its chat and console
 * output. Each test writes a config into the temporary directory, drops the test_votes table and
 * starts the server. It then feeds console lines such as join, quit, votifier and tick and
 * collects every printed line in out. Database calls finish later, so most checks poll with until,
 * which ticks and sleeps until the line shows up.
 */
package net.dravavel.snapvotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/** Needs MariaDB on localhost with the database and user of config.yml (.ci/run sets them up). */
class SnapVotesTest {
    @TempDir
    File dir;

    /**
     * Every line printed by any run call during the whole test, in order; until and the final
     * asserts search it.
     */
    private final List<String> out = new ArrayList<>();

    /** Starts the server with the default config (no lucky votes) changed at the given keys, on an empty table. */
    private void start(Object... settings) throws Exception {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("classes/config.yml"));
        // With this prefix the plugin uses the test_votes table that is dropped below.
        config.set("mysql.prefix", "test_");
        // Lucky votes are off unless a test sets the chance again; the loop below runs after these
        // two keys, so a setting overrides them.
        config.set("rewards.lucky-vote.chance", 0.0);
        // The arguments are key, value pairs, so their count must be even.
        for (int i = 0; i < settings.length; i += 2) config.set((String) settings[i], settings[i + 1]);
        config.save(new File(dir, "plugins/SnapVotes/config.yml"));
        try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/snapvotes", "snapvotes", "snapvotes");
                Statement s = c.createStatement()) {
            // Dropping the table gives every test zero stored votes, so ranks and counts start
            // fresh.
            s.executeUpdate("DROP TABLE IF EXISTS test_votes");
        }
        standin.Main.start(dir, new File("classes"));
    }

    private void run(String line) {
        out.addAll(Console.run(line));
    }

    /** Ticks the server until a printed line is the given one (database calls run off the server thread). */
    private void until(String line) throws InterruptedException {
        // Up to 500 rounds of one tick plus 20 ms, a little over ten seconds in all, before
        // failing with the whole output.
        for (int i = 0; i < 500; i++) {
            if (out.contains(line)) return;
            run("tick 1");
            Thread.sleep(20);
        }
        fail("never printed: " + line + "\n" + String.join("\n", out));
    }

    private void ticksFor(long millis) throws InterruptedException {
        // Ticks once every 20 ms for the given wall-clock span, so delays set in seconds and
        // off-thread calls have time to pass.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) run("tick 1");
    }

    @Test
    void voteIsStoredAndRewarded() throws Exception {
        start();
        run("join Steve");
        // Waiting for the welcome line first ensures the join has been handled before the vote
        // comes in.
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Steve");
        until("[to CONSOLE] Balance of Steve: 10.00");
        // The test expects two balances in turn: 10.00, then 100.00 once the second reward is
        // paid.
        until("[to CONSOLE] Balance of Steve: 100.00");
        run("quit Steve");
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e1 §atimes and are §e#1§a.");
    }

    @Test
    void joinMessageShowsTheRank() throws Exception {
        start();
        run("join Steve");
        run("join Alex");
        until("[to Alex] §aWelcome Alex! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Alex");
        until("[to CONSOLE] Balance of Alex: 100.00");
        run("quit Steve");
        run("join Steve");
        // Alex's one vote puts Alex first, so Steve, with zero votes, is now ranked #2.
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#2§a.");
    }

    @Test
    void delayedRewardRunsAfterItsDelay() throws Exception {
        start("rewards.delayed-commands", List.of(java.util.Map.of("command", "eco give %player% 50", "delay", "2s")));
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Steve");
        until("[to CONSOLE] Balance of Steve: 100.00");
        // The reward is delayed by 2s, so one second in it must not have run yet; until then waits
        // for it.
        ticksFor(1000);
        assertFalse(out.contains("[to CONSOLE] Balance of Steve: 150.00"));
        until("[to CONSOLE] Balance of Steve: 150.00");
    }

    @Test
    void luckyVoteGivesTheLuckyRewardsOnly() throws Exception {
        start("rewards.lucky-vote.chance", 100.0);
        run("join Steve");
        run("join Alex");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Steve");
        until("[to Alex] §6Steve voted for the server and got a lucky reward!");
        until("[to CONSOLE] Balance of Steve: 100.00");
        until("[to CONSOLE] Balance of Steve: 500.00");
        // The 10.00 balance must never appear, because the test expects only the lucky rewards.
        assertFalse(out.contains("[to CONSOLE] Balance of Steve: 10.00"));
    }

    @Test
    void offlineVoteWaitsUntilTheyJoinEvenAfterARestart() throws Exception {
        start();
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("quit Steve");
        run("votifier Steve");
        until("[to CONSOLE] Balance of Steve: 10.00");
        ticksFor(300);
        // While Steve is offline the 10.00 reward is paid, but the 100.00 one is held back.
        assertFalse(out.contains("[to CONSOLE] Balance of Steve: 100.00"));
        run("stop");
        String uuid = org.bukkit.Server.offlineUuid("Steve").toString();
        // One pending entry, 0, for the single vote made while Steve was offline.
        assertEquals(List.of(0), YamlConfiguration.loadConfiguration(new File(dir, "plugins/SnapVotes/stored-votes.yml")).getIntegerList(uuid));

        standin.Main.start(dir, new File("classes"));
        run("join Steve");
        // The new server shows 90.00 rather than 100.00, so the held-back reward alone is paid
        // after the restart.
        until("[to CONSOLE] Balance of Steve: 90.00");
        run("stop");
        String delayed = Files.readString(new File(dir, "plugins/SnapVotes/delayed.yml").toPath());
        // The delayed reward, still pending after the join, must have been written to delayed.yml
        // with its placeholder and Steve's UUID when the server stopped.
        assertTrue(delayed.contains("eco give %player% 50") && delayed.contains(uuid), delayed);
    }

    @Test
    void sixOfflineVotesAreAllRewardedAfterARestart() throws Exception {
        start();
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("quit Steve");
        for (int i = 0; i < 6; i++) run("votifier Steve");
        until("[to CONSOLE] Balance of Steve: 60.00");
        run("stop");

        standin.Main.start(dir, new File("classes"));
        run("join Steve");
        // 540.00 is six times the 90.00 paid after the single offline vote in the test above.
        until("[to CONSOLE] Balance of Steve: 540.00");
    }

    @Test
    void aRejoinAfterTheReminderWaitsForTheNextInterval() throws Exception {
        // The reminder follows the vote by 1s; after a rejoin, the next one is only due an hour
        // later.
        start("reminder-every", "1h", "after-vote-delay", "1s");
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Steve");
        until("[to Steve] §eSteve, you can vote for the server again!");
        run("quit Steve");
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e1 §atimes and are §e#1§a.");
        int rejoined = out.size();
        run("tick 1200");
        ticksFor(2000);
        // Only the lines printed after the rejoin are checked, so the first reminder does not
        // count.
        assertFalse(out.subList(rejoined, out.size()).contains("[to Steve] §eSteve, you can vote for the server again!"));
    }

    @Test
    void broadcastReachesOthersOncePerCooldown() throws Exception {
        start();
        run("join Steve");
        run("join Alex");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Steve");
        until("[to Alex] §aSteve voted for the server!");
        run("votifier Steve");
        until("[to CONSOLE] Balance of Steve: 200.00");
        // Two votes are paid (200.00) but announced only once, because the second falls inside the
        // broadcast cooldown.
        assertEquals(1, out.stream().filter(l -> l.endsWith("voted for the server!")).count(), String.join("\n", out));
    }

    @Test
    void remindersGoToPlayersWhoHaveNotVoted() throws Exception {
        // The interval is short and the after-vote delay long: Alex, who has not voted, is
        // reminded, while Steve, who voted, must not be reminded within the time checked.
        start("reminder-every", "1s", "after-vote-delay", "1h");
        run("join Steve");
        until("[to Steve] §aWelcome Steve! You have voted §e0 §atimes and are §e#1§a.");
        run("votifier Steve");
        until("[to CONSOLE] Balance of Steve: 100.00");
        run("quit Steve");
        run("join Steve");
        run("join Alex");
        until("[to Alex] §aWelcome Alex! You have voted §e0 §atimes and are §e#2§a.");
        run("tick 1200");
        until("[to Alex] §eAlex, you can vote for the server again!");
        ticksFor(1200);
        assertFalse(out.contains("[to Steve] §eSteve, you can vote for the server again!"));
    }
}
