/*
 * Damages a held pickaxe and a worn chestplate, then runs /pmshoer. It checks that the command
 * prices the repair in levels, refuses it without them, and, once paid, resets both durabilities
 * to zero.
 */
package ru.bridelia.pmshoer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmShoerTest {
    @TempDir
    File dir;

    @Test
    void theHeldToolAndTheWornArmourAreRepairedForLevels() {
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("join Alex");
        // An undamaged inventory gets the nothing-to-repair message.
        assertEquals(List.of("[to Steve] §cУ вас нет предметов для починки."), Console.run("as Steve /pmshoer"));
        Console.run("give Steve DIAMOND_PICKAXE");
        Console.run("give Steve IRON_CHESTPLATE");
        // Raw slot 6 of a player's own view is the chest armour slot, so these clicks move the
        // chestplate there to be worn.
        Console.run("click Steve 6");
        Console.run("click Steve 43");
        // Breaking a block wears the held pickaxe, and Alex's hit wears the chestplate to
        // durability 2.
        Console.run("break Steve 0 63 0");
        Console.run("hit Alex Steve 8");
        Player steve = Bukkit.getPlayer("Steve");
        assertEquals(2, steve.getInventory().getChestplate().getDurability());
        // With no levels, Steve is told the cost, 2 levels for the 2 damaged items, and nothing is
        // repaired.
        assertEquals(List.of("[to Steve] §cНужно §e2 §cуровней, чтобы починить предметы: §e2§c."), Console.run("as Steve /pmshoer"));
        Console.run("xp add Steve 5 levels");
        assertEquals(List.of("[to Steve] §aПочинено предметов: §e2§a, потрачено уровней: §e2§a."), Console.run("as Steve /pmshoer"));
        // 5 levels minus the 2 paid leaves 3.
        assertEquals(3, steve.getLevel());
        assertEquals(0, steve.getInventory().getItemInMainHand().getDurability());
        assertEquals(0, steve.getInventory().getChestplate().getDurability());
    }
}
