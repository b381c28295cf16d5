/*
 * Runs the boss-event plugin on one server started once for the whole class and checks three steps
 * in a fixed order. /bosssetloc writes a phase location to locations.yml, the rewards editor
 * writes placed items to rewards.yml on close, and /bossevent drop throws those rewards around the
 * saved place. The drop test relies on the location from the first test and the diamonds from the
 * second, so the static server and OrderAnnotation must stay.
 */
package ru.bridelia.pmbossevent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

// One server for the class: RewardsUtil keeps its files in static fields, as on a real server until a restart.
@TestMethodOrder(OrderAnnotation.class)
class PmBossEventTest {
    @TempDir
    static File dir;

    @BeforeAll
    static void start() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve op");
    }

    @Test
    @Order(1)
    void setLocationSavesThePhasePlace() {
        // This position becomes the phase 2 location checked below and the centre of the drop in
        // the third test.
        Console.run("move Steve 10 64 20");
        assertEquals(List.of("[to Steve] §aМесто наград фазы 2 сохранено"), Console.run("as Steve /bosssetloc 2"));
        Location saved = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PmBossEvent/locations.yml")).getLocation("2");
        assertEquals(new Location(Bukkit.getWorld("world"), 10, 64, 20), saved);
        // Phase 7 is not configured, so no location is saved for it.
        assertEquals(List.of("[to Steve] §cНет фазы 7"), Console.run("as Steve /bosssetloc 7"));
    }

    @Test
    @Order(2)
    void editorSavesTheRewardsOnClose() {
        assertTrue(Console.run("as Steve /bossevent rewards").contains("[to Steve] opens \"§8Награды босса\" (54 slots)"));
        Console.run("give Steve DIAMOND 5");
        // These clicks move the given diamonds into the editor, so closing it saves exactly one
        // reward stack.
        Console.run("click Steve 54");
        Console.run("click Steve 0");
        assertTrue(Console.run("close Steve").contains("[to Steve] §aНаграды сохранены: 1"));
        List<?> rewards = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PmBossEvent/rewards.yml")).getList("rewards");
        assertEquals(List.of(new ItemStack(Material.DIAMOND, 5)), rewards);
    }

    @Test
    @Order(3)
    void dropThrowsRandomRewardsAroundThePhasePlace() {
        List<String> out = Console.run("bossevent drop 2");
        // Three DIAMOND x5 drops are expected, each within 2 blocks of the saved 10 64 20 on x and
        // z at y 64, i.e. x 8 to 12 and z 18 to 22.
        assertEquals(3, out.stream().filter(l -> l.matches("\\[world world\\] item dropped at (8|9|10|11|12) 64 (18|19|20|21|22): DIAMOND x5")).count(), out.toString());
        assertTrue(out.contains("[to CONSOLE] §aНаграды фазы §6Вторая фаза§a выброшены"), out.toString());
        // Phase 3 never got a location, so the drop is refused with the hint.
        assertEquals(List.of("[to CONSOLE] §cМесто наград фазы 3 не задано: /bosssetloc 3"), Console.run("bossevent drop 3"));
    }
}
