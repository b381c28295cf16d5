/*
 * Starts a server with a donor holding pmgrant.use and two players, and checks /grant. Premium
 * granted to Alex becomes his group, and a second premium grant hits the donor's limit. A vip
 * grant works once but not twice for the same player, and grants.yml records one vip grant under
 * the donor's UUID.
 */
package ru.bridelia.pmgrant;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmGrantTest {
    @TempDir
    File dir;

    @Test
    void donorGrantsAGroupWithinItsLimit() {
        Main.start(dir, new File("classes"));
        Console.run("join Donor");
        Console.run("join Alex");
        Console.run("join Bob");
        Console.run("perm Donor pmgrant.use");
        // The console line shows Alex's parents replaced by premium alone, which the lp info line
        // below confirms.
        assertEquals(List.of("[to CONSOLE] Alex now inherits permissions from premium only."), Console.run("as Donor /grant Alex premium"));
        assertEquals(List.of("[to CONSOLE] User Alex: primary group premium, parents [premium]"), Console.run("lp user Alex info"));
        assertEquals(List.of("[to Donor] §cВы исчерпали лимит выдач этой привилегии."), Console.run("as Donor /grant Bob premium"));
        Console.run("as Donor /grant Bob vip");
        assertEquals(List.of("[to Donor] §cУ игрока уже есть эта привилегия."), Console.run("as Donor /grant Bob vip"));
        File grants = new File(dir, "plugins/PmGrant/grants.yml");
        String donor = Bukkit.getPlayer("Donor").getUniqueId().toString();
        // Counts are keyed <donor uuid>.<group>, so one vip grant reads 1; the refused second vip
        // grant leaves it at 1.
        assertEquals(1, YamlConfiguration.loadConfiguration(grants).getInt(donor + ".vip"));
    }
}
