/*
 * Runs the plugin against a scripted console: each test starts a fresh server in a temporary
 * folder with Steve and Alex joined, sends commands such as hit, quit, tick and join through
 * Console.run, and checks the text the console prints back. The tests cover combat tagging, the
 * logout NPC's life, health and equipment packets on several server lines, region and war rules,
 * disguises, arenas and placeholders.
 */
package me.GalviFen.PvPManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;
import standin.Sessions;

class PvPManagerTest {
    /**
     * JUnit gives each test a new empty folder, so saved data never passes between tests; only a
     * restart inside one test reuses it.
     */
    @TempDir
    File dir;

    @BeforeEach
    void start() {
        // Chosen before Main.start; restartAs and the restart test repeat this pair so the server
        // kind is set before each start.
        CraftServer.use();
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("join Alex");
    }

    private static String all(String... lines) {
        StringBuilder out = new StringBuilder();
        // Each command's output lines are joined with newlines and each block ends with one, so a
        // test can search a whole run as one string.
        for (String line : lines) out.append(String.join("\n", Console.run(line))).append('\n');
        return out.toString();
    }

    /** Steve, hit by Alex, logs out in combat; the NPC's entity id. */
    private static int npcOfSteve() {
        // The id comes from the line the world prints when the NPC entity is added; the hit of 1
        // comes first so that the quit happens in combat.
        Matcher m = Pattern.compile("\\[world world\\] Steve #(\\d+) added").matcher(all("hit Alex Steve 1", "quit Steve"));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    void aPlayerHitByAPlayerIsInCombatUntilTheTimeIsUp() {
        String out = all("hit Alex Steve 1");
        assertTrue(out.contains("[to Steve] You are now in combat!") && out.contains("[to Alex] You are now in combat!"), out);
        // Nothing ends after 280 ticks but 20 more do, so the tag lasts more than 280 and at most
        // 300 ticks from the hit.
        assertFalse(all("tick 280").contains("no longer in combat"));
        assertTrue(all("tick 20").contains("[to Steve] You are no longer in combat."));
    }

    @Test
    void theLogoutNpcIsSpawnedHitAndKilled() {
        Console.run("give Steve DIAMOND_HELMET");
        int npc = npcOfSteve();
        String out = all("tick 10");
        // Ten ticks let the equipment job broadcast the given helmet under the NPC's id to Alex,
        // the only player still online.
        assertTrue(out.contains("[to Alex] packet: equipment #" + npc + ": [MAINHAND=DIAMOND_HELMET x1"), out);
        Console.run("hit Alex #" + npc + " 4");
        Player body = (Player) Bukkit.getWorld("world").getEntities().stream().filter(e -> e.getEntityId() == npc).findFirst().get();
        // From 20, the first hit of 1 and this hit of 4 leave 15, so the NPC took the damage and
        // kept its owner's earlier loss.
        assertEquals(15.0, body.getHealth());
        out = all("kill #" + npc + " Alex");
        // Killing the NPC must announce the death, drop the owner's item where the NPC stood and
        // take its tab entry off Alex's client.
        assertTrue(out.contains("[broadcast] Steve was slain by Alex") && out.contains("item dropped at 0 64 0: DIAMOND_HELMET x1")
                && out.contains("[to Alex] packet: player info remove"), out);
        assertFalse(Bukkit.getWorld("world").getEntities().contains(body));
        assertTrue(all("join Steve").contains("[to Steve] Your NPC was killed while you were logged out."));
    }

    @Test
    void anNpcKilledBeforeARestartStillKillsItsOwnerOnReturn() {
        Console.run("give Steve DIAMOND_HELMET");
        Console.run("kill #" + npcOfSteve() + " Alex");
        // The kill is stored, then the server stops and starts again on the same folder, so the
        // death has to survive the restart.
        Console.run("stop");
        CraftServer.use();
        Main.start(dir, new File("classes"));
        assertTrue(all("join Steve").contains("[to Steve] Your NPC was killed while you were logged out."));
        // The returning owner no longer has the helmet the NPC dropped.
        assertFalse(Bukkit.getPlayer("Steve").getInventory().contains(org.bukkit.Material.DIAMOND_HELMET));
    }

    @Test
    void theNpcGoesWhenItsOwnerReturnsOrItsTimeIsUp() {
        int npc = npcOfSteve();
        // After the 1 from Alex this hit of 5 leaves 14, which the returning owner carries.
        Console.run("hit Alex #" + npc + " 5");
        // Rejoining removes the NPC, seen as its tab entry being taken off Alex's client.
        String out = all("join Steve");
        assertTrue(out.contains("[to Alex] packet: player info remove"), out);
        assertEquals(14.0, Bukkit.getPlayer("Steve").getHealth());
        npcOfSteve();
        // A second NPC tests the timeout: it goes after more than 580 and at most 600 ticks.
        assertFalse(all("tick 580").contains("player info remove"));
        assertTrue(all("tick 20").contains("[to Alex] packet: player info remove"));
    }

    @Test
    void aJoiningPlayerIsSentTheNpcsTabEntries() {
        npcOfSteve();
        // A player joining while the NPC exists is sent its tab entry under the owner's name.
        assertTrue(all("join Bob").contains("[to Bob] packet: player info add: Steve"));
    }

    @Test
    void anNpcOfAnInvulnerablePlayerTakesNoDamage() {
        Console.run("hit Alex Steve 1");
        // Set after the tag but before the quit, so the NPC takes it over and the hit of 4 leaves
        // it at 19.
        Bukkit.getPlayer("Steve").setInvulnerable(true);
        Matcher m = Pattern.compile("#(\\d+) added").matcher(all("quit Steve"));
        assertTrue(m.find());
        Console.run("hit Alex #" + m.group(1) + " 4");
        assertEquals(19.0, ((Player) Bukkit.getWorld("world").getEntities().stream().filter(e -> e.getName().equals("Steve")).findFirst().get()).getHealth());
    }

    /** Starts the server again as the given version's CraftServer (its use()). */
    private void restartAs(Runnable use) {
        Console.run("stop");
        use.run();
        Main.start(dir, new File("classes"));
        // Both players join again because the fresh server starts empty.
        Console.run("join Steve");
        Console.run("join Alex");
    }

    @Test
    void theNpcJobRunsOnA117To120Server() {
        // Each version test waits its own tick count for the equipment packet: 10 here, 1 for
        // 1.20.5 and later, 5 for the legacy server.
        restartAs(org.bukkit.craftbukkit.v1_17_R1.CraftServer::use);
        Console.run("give Steve DIAMOND_SWORD");
        int npc = npcOfSteve();
        assertTrue(all("tick 10").contains("[to Alex] packet: equipment #" + npc + ": [MAINHAND=DIAMOND_SWORD x1"));
        assertTrue(all("join Bob").contains("[to Bob] packet: player info add: Steve"));
        Console.run("hit Alex #" + npc + " 5");
        assertTrue(all("join Steve").contains("[to Alex] packet: player info remove"));
        assertEquals(14.0, Bukkit.getPlayer("Steve").getHealth());
    }

    @Test
    void theNpcJobRunsOnA1205AndLaterServer() {
        restartAs(org.bukkit.craftbukkit.v1_21_R4.CraftServer::use);
        Console.run("give Steve DIAMOND_SWORD");
        int npc = npcOfSteve();
        assertTrue(all("tick 1").contains("[to Alex] packet: equipment #" + npc + ": [MAINHAND=DIAMOND_SWORD x1"));
        assertTrue(all("join Bob").contains("[to Bob] packet: player info add: Steve"));
        Console.run("hit Alex #" + npc + " 5");
        assertTrue(all("join Steve").contains("[to Alex] packet: player info remove"));
        assertEquals(14.0, Bukkit.getPlayer("Steve").getHealth());
    }

    @Test
    void theNpcJobRunsOnALegacyServer() {
        restartAs(org.bukkit.craftbukkit.v1_13_R2.CraftServer::use);
        Console.run("give Steve DIAMOND_SWORD");
        int npc = npcOfSteve();
        assertTrue(all("tick 5").contains("[to Alex] packet: equipment #" + npc + ": [MAINHAND=DIAMOND_SWORD x1"));
        assertTrue(all("join Bob").contains("[to Bob] packet: player info add: Steve"));
        Console.run("hit Alex #" + npc + " 5");
        assertTrue(all("join Steve").contains("[to Alex] packet: player info remove"));
        assertEquals(14.0, Bukkit.getPlayer("Steve").getHealth());
    }

    @Test
    void theNpcJobRunsOnA18Server() {
        restartAs(org.bukkit.craftbukkit.v1_8_R3.CraftServer::use);
        // On this oldest server only the logout message is checked, not packets or health.
        assertTrue(all("hit Alex Steve 1", "quit Steve").contains("Steve logged out in combat and left an NPC"));
    }

    @Test
    void withoutAnAdapterForTheServerNoNpcIsLeft() {
        Console.run("stop");
        // Plain Server and Player objects replace the versioned ones, so the start finds no
        // version-specific CraftServer; combat still tags but no entity is added.
        Main.servers = Server::new;
        Sessions.players = Player::new;
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("join Alex");
        String out = all("hit Alex Steve 1", "quit Steve");
        // The word added would appear only if an NPC entity were added to the world.
        assertTrue(out.contains("[to Steve] You are now in combat!") && !out.contains("added"), out);
    }

    @Test
    void residenceBlocksPvpAndKingdomsInvadersGetThrough() {
        // A region made where both stand blocks the hit, and no combat line of any kind appears.
        String out = all("as Steve /res create spawn", "hit Alex Steve 1");
        assertTrue(out.contains("[to Alex] PvP is not allowed here.") && !out.contains("combat"), out);
        // Once both players invade, the same hit gets through the region.
        assertTrue(all("as Steve /k invade", "as Alex /k invade", "hit Alex Steve 1").contains("[to Steve] You are now in combat!"));
    }

    @Test
    void landsAreasBlockPvpAndLandsAtWarGetThrough() {
        // Alex creates a land away from the spawn and walks back, so Steve's war below has a land
        // to target.
        Console.run("move Alex 100 64 100");
        Console.run("as Alex /lands create east");
        Console.run("move Alex 0.5 64 0.5");
        // Steve's land at the spawn blocks the hit until it is at war with Alex's land.
        assertTrue(all("as Steve /lands create spawn", "hit Alex Steve 1").contains("PvP is not allowed here."));
        assertTrue(all("as Steve /lands war east", "hit Alex Steve 1").contains("[to Steve] You are now in combat!"));
    }

    @Test
    void clansAtWarAndBountiesGetThroughProtection() {
        Console.run("as Steve /res create spawn");
        Console.run("as Steve /clan create red");
        Console.run("as Alex /clan create blue");
        // The region still covers the spawn, so combat starts only because the two clans are at
        // war.
        assertTrue(all("as Steve /clan war blue", "hit Alex Steve 1").contains("[to Steve] You are now in combat!"));
        Console.run("join Bob");
        // Bob belongs to no clan at war, so the region still blocks his hit on Alex.
        assertTrue(all("hit Bob Alex 1").contains("PvP is not allowed here."));
        // A bounty on Alex lets Bob's hit through the region.
        assertTrue(all("as Steve /bounty Alex 100", "hit Bob Alex 1").contains("[to Bob] You are now in combat!"));
    }

    @Test
    void aTaggedPlayerIsUndisguised() {
        Console.run("as Steve /disguise cow");
        // Being tagged removes the disguise, so the later undisguise finds none.
        assertTrue(all("hit Alex Steve 1").contains("[to Steve] You were undisguised: you are in combat."));
        assertTrue(all("as Steve /undisguise").contains("You are not disguised."));
    }

    @Test
    void noCombatTagInABedwarsArena() {
        Console.run("as Steve /bw join arena1");
        String out = all("hit Alex Steve 1");
        // Inside the arena only the attacker is tagged; after leaving, the victim is tagged too.
        assertTrue(out.contains("[to Alex] You are now in combat!") && !out.contains("[to Steve] You are now"), out);
        assertTrue(all("as Steve /bw leave", "hit Alex Steve 1").contains("[to Steve] You are now in combat!"));
    }

    @Test
    void placeholdersTellTheCombatState() {
        Console.run("hit Alex Steve 1");
        // Right after the hit the two placeholders print true and 15 time left.
        assertTrue(all("papi parse Steve %pvpmanager_in_combat% %pvpmanager_combat_timeleft%").contains("true 15"));
    }
}
