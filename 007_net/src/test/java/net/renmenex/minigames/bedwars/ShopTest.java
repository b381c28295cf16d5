/*
 * Picks up iron from the team generator, opens the shop keeper on the positive-X side and buys
 * from the quickbuy page. The purchase must cost 4 iron and put 16 of the team's wool into the
 * inventory. Iron is summed over every inventory stack before and after, so the check holds
 * however the ingots are split.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class ShopTest {
    @TempDir
    File dir;

    @Test
    void ironFromTheGeneratorBuysTeamWool() throws Exception {
        TestRound.lobby(dir);
        TestRound.start();
        Console.run("move BwRed 33.5 64 0.5");
        Console.run("tick 100");
        has(Console.run("pickup BwRed"), "[to BwRed] picked up IRON_INGOT x1 \"§fIron Ingot\"");
        Player red = Bukkit.getPlayer("BwRed");
        int iron = red.getInventory().all(org.bukkit.Material.IRON_INGOT).values().stream().mapToInt(i -> i.getAmount()).sum();

        int shop = -1;
        for (Entity e : Bukkit.getWorld("bedwars").getEntities()) {
            // Of the entities with shop metadata, the last one with X above zero is kept, and the
            // id stays -1 if none is found.
            if (e.hasMetadata("shop") && e.getLocation().getX() > 0) shop = e.getEntityId();
        }
        has(Console.run("use BwRed #" + shop), "opens \"Shop - Quickbuy\"");
        assertEquals(2, BedWarsPlugin.getInstance().getShopManager().getHolograms().size()); // "Shop / Click to view" over both keepers
        has(Console.run("click BwRed 20"), "sound: ORB_PICKUP");
        assertEquals(iron - 4, red.getInventory().all(org.bukkit.Material.IRON_INGOT).values().stream().mapToInt(i -> i.getAmount()).sum());
        has(Console.run("look BwRed"), "WOOL x16 \"Wool\" damage=14"); // red wool
    }
}
