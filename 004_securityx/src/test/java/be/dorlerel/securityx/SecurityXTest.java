/*
 * Starts a server with the plug-in and joins an operator named Admin before each test. Each test
 * then checks one feature through chat, broadcast and kick output: the security subcommands,
 * blocked commands with violation counts, config reload, join-flood maintenance, the click
 * average, the Netty packet limiter and the custom payload check.
 */
package be.dorlerel.securityx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import be.dorlerel.securityx.listeners.NettyAntiCrashHandler;

import io.netty.channel.embedded.EmbeddedChannel;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class SecurityXTest {
    @TempDir
    File dir;

    @BeforeEach
    void start() {
        // Each test gets a fresh temporary server folder, so config edits made by one test never
        // reach another.
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
    }

    @Test
    void securitySubcommandsRunTheirCommands() {
        assertTrue(Console.run("as Admin /security").contains("[to Admin] §c§lVersion: 0.45 §7- §c§lBêta"));
        assertTrue(Console.run("as Admin /security help").contains("[to Admin] §4§lSecurityX §c§lHELP"));
        // The expected line shows the text lower-cased, capitalised and followed by a space:
        // "HELLO World" becomes "Hello world ".
        assertEquals(List.of("[broadcast] §4§lSecurity §7-> §7§lHello world "), Console.run("as Admin /security broadcast HELLO World"));
        assertTrue(Console.run("as Admin /security about").contains("[to Admin] §cSecurityX have a packet limiter"));
        Console.run("join Steve");
        // The lower-case name "steve" still finds Steve, so the lookup ignores case.
        List<String> out = Console.run("as Admin /security player steve");
        assertTrue(out.contains("[to Admin] §7Player: §fSteve") && out.contains("[to Admin] §7Last Known Location: §f0, 64, 0"), out.toString());
    }

    @Test
    void blockedCommandsAreCancelledAlertedAndKickAtTheLimit() {
        Console.run("join Steve");
        // "/PLugins" is blocked, so matching ignores case. The first use counts as violation 1 of
        // a maximum of 3.
        assertEquals(List.of("[to Steve] §4§lSecurityX §7-> §c§lBlocked Command",
                "[to Admin] §4§lSecurityX §7-> §cSteve §7used a blocked command (VL: 1 | MAX-VL: 3)"), Console.run("as Steve /PLugins"));
        Console.run("as Steve /ver");
        // The third blocked command reaches the maximum of 3 and kicks Steve.
        List<String> out = Console.run("as Steve /pl");
        assertTrue(out.contains("[kick Steve] §4§lSecurityX §7-> §cYou used too many blocked commands."), out.toString());
        // The operator's /pl is not blocked and goes on to the server, which answers that it does
        // not know the command.
        assertTrue(Console.run("as Admin /pl").get(0).startsWith("[to Admin] Unknown command"));
    }

    @Test
    void reloadReadsTheChangedForbiddenCommandsAndMaintenanceTexts() throws Exception {
        // Maintenance is turned on before the reload. The toggle after the reload then shows that
        // the on state survived and that the new off text is used.
        Console.run("as Admin /security maintenance");
        File config = new File(dir, "plugins/SecurityX/config.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
        // The config is edited on disk, and the reload must pick up both changed values.
        yaml.set("forbidden-commands", List.of("/spawn"));
        yaml.set("no-maintenance-broadcast", "§aOFF");
        yaml.save(config);
        assertEquals(List.of("[to Admin] §4§lSecurityX §7-> §aConfiguration reloaded."), Console.run("as Admin /security reload"));
        assertEquals(List.of("[broadcast] §aOFF"), Console.run("as Admin /security maintenance"));
        Console.run("join Steve");
        assertTrue(Console.run("as Steve /spawn").contains("[to Steve] §4§lSecurityX §7-> §c§lBlocked Command"));
    }

    @Test
    void aForbiddenSecuritySubcommandIsNotRun() throws Exception {
        File config = new File(dir, "plugins/SecurityX/config.yml");
        YamlConfiguration yaml = YamlConfiguration.loadConfiguration(config);
        // The forbidden entry includes a subcommand, so a command with arguments must match it by
        // its leading words.
        yaml.set("forbidden-commands", List.of("/security broadcast"));
        yaml.save(config);
        Console.run("as Admin /security reload");
        Console.run("join Steve");
        List<String> out = Console.run("as Steve /security broadcast hi");
        // Steve is told the command is blocked, and no broadcast is sent.
        assertTrue(out.contains("[to Steve] §4§lSecurityX §7-> §c§lBlocked Command") && !out.toString().contains("[broadcast]"), out.toString());
    }

    @Test
    void joinFloodTurnsMaintenanceOnForThirtySeconds() {
        // Ten joins pass; the eleventh trips the flood check.
        for (int i = 1; i <= 10; i++) Console.run("join Bot" + i);
        List<String> out = Console.run("join Bot11");
        assertTrue(out.contains("[kick Bot1] §4§lSecurityX §7-> §cThe server is in maintenance, come back later."), out.toString());
        assertTrue(out.contains("[broadcast] §4§lSecurityX §7-> §c§lServer is being attacked by bots!"), out.toString());
        // Every bot, Bot11 included, is gone, and only the operator stays online.
        assertEquals(List.of("Admin"), Bukkit.getOnlinePlayers().stream().map(Player::getName).toList());
        // While maintenance is on, the whitelist refuses new players.
        assertEquals(List.of("[kick Bot12] You are not white-listed on this server!"), Console.run("join Bot12"));
        // 600 ticks at Bukkit's 20 ticks per second are the thirty seconds. After that,
        // maintenance turns off and Bot12 can join.
        assertTrue(Console.run("tick 600").contains("[broadcast] §4§lSecurityX §7-> §aMaintenance mode is now §lOFF§a."));
        assertEquals(List.of("[broadcast] §eBot12 joined the game"), Console.run("join Bot12"));
    }

    @Test
    void cpsCommandShowsTheAverageClicksOfTheLastTenSeconds() {
        Console.run("join Steve");
        // 45 clicks followed by 200 ticks, which is ten seconds: 45 / 10 = 4.5, shown as 4, so the
        // average is cut to a whole number.
        for (int i = 0; i < 45; i++) Console.run("use Steve");
        Console.run("tick 200");
        assertEquals(List.of("[to Admin] §4§lSecurityX §7-> §aSteve §7has an average CPS of §a4"), Console.run("as Admin /security cps steve"));
    }

    @Test
    void sixthPacketWithinTheTimeFrameIsDroppedAndKicks() {
        Console.run("join Steve");
        Player steve = Bukkit.getPlayer("Steve");
        // The player's handle exposes its Netty channel; as an EmbeddedChannel it lets the test
        // push inbound packets directly.
        EmbeddedChannel channel = (EmbeddedChannel) ((standin.Handle) steve.getHandle()).connection.connection.channel;
        // The anti-crash handler must come first, ahead of packet_handler, so it sees every packet
        // before the server's handler does.
        assertEquals(List.of("securityx_anticrash", "packet_handler"), channel.pipeline().names().subList(0, 2));
        assertTrue(channel.pipeline().get("securityx_anticrash") instanceof NettyAntiCrashHandler);
        for (int i = 0; i < 6; i++) channel.writeInbound("packet " + i);
        // Six packets go in but only five reach the end of the pipeline: the sixth is dropped.
        assertEquals(5, channel.inboundMessages().size());
        // The kick only shows once a tick has run.
        assertTrue(Console.run("tick 1").contains("[kick Steve] §4§lSecurityX §7-> §c§lYou are sending to many packets."));
    }

    @Test
    void secondCustomPayloadMessageKicksAndAlerts() {
        Console.run("join Steve");
        Player steve = Bukkit.getPlayer("Steve");
        // Two messages on the plug-in's channel. The second reaches the maximum violation level of
        // 2.
        Bukkit.getServer().getMessenger().dispatchIncomingMessage(steve, "securityx:custom_payload", new byte[] {1});
        Bukkit.getServer().getMessenger().dispatchIncomingMessage(steve, "securityx:custom_payload", new byte[] {1});
        List<String> out = Console.run("tick 1");
        assertTrue(out.contains("[kick Steve] §4§lSecurityX §7-> §c§lYou tried to crash the server."), out.toString());
        assertTrue(out.contains("[to Admin] §4§lAntiCrash §7-> Steve failed CustomPayload (VL: 2 | MAX-VL: 2)"), out.toString());
    }
}
