/*
 * Checks the block rules in a running game. A block placed during the game can be broken, but a
 * map block cannot. The map's own grass breaks without dropping anything. Building next to the
 * team spawn is refused. A fully enclosed bed resists breaking until one of its sides is opened.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class BlockRulesTest {
    @TempDir
    File dir;

    @Test
    void onlyPlacedBlocksBreakAndSpawnsStayFree() throws Exception {
        TestRound.lobby(dir);
        TestRound.start();
        World world = Bukkit.getWorld("bedwars");
        Console.run("give BwRed WOOL 4");
        Console.run("move BwRed 22.5 64 0.5");

        // Wool placed during the game counts as a placed block, so the same player can break it
        // again.
        Console.run("place BwRed 21 64 0 WOOL");
        assertEquals(Material.WOOL, world.getBlockAt(21, 64, 0).getType());
        Console.run("break BwRed 21 64 0");
        assertEquals(Material.AIR, world.getBlockAt(21, 64, 0).getType());

        // The grass block under the player belongs to the map, so the break is refused and the
        // block stays.
        has(Console.run("break BwRed 22 63 0"), "You can only break blocks that are placed in game.");
        assertEquals(Material.GRASS_BLOCK, world.getBlockAt(22, 63, 0).getType());
        // LONG_GRASS is in the BREAKABLE set in BlocksUtil, so it may be broken even though nobody
        // placed it.
        world.getBlockAt(23, 64, 0).setType(Material.LONG_GRASS); // the map's own grass breaks, but drops nothing
        Console.run("break BwRed 23 64 0");
        assertEquals(Material.AIR, world.getBlockAt(23, 64, 0).getType());
        // No Item entity within one block of the spot shows that the break dropped nothing.
        assertEquals(0, world.getNearbyEntities(new Location(world, 23.5, 64.5, 0.5), 1, 1, 1).stream().filter(en -> en instanceof Item).count());

        // The spot is beside Red's spawn, inside a protected zone, so the placement is refused and
        // the block stays air.
        has(Console.run("place BwRed 31 64 1 WOOL"), "You can not place blocks here!"); // next to the team spawn
        assertEquals(Material.AIR, world.getBlockAt(31, 64, 1).getType());

        // a bed with no open side can only be reached through other blocks: a nuker's break, refused
        for (int x = -27; x <= -24; x++) {
            // End stone covers the bed from above at y 65 and on both z sides from x -27 to -24,
            // so the UP, NORTH and SOUTH sides of both halves are closed.
            for (int z = -1; z <= 1; z++) world.getBlockAt(x, 65, z).setType(Material.ENDER_STONE);
            world.getBlockAt(x, 64, -1).setType(Material.ENDER_STONE);
            world.getBlockAt(x, 64, 1).setType(Material.ENDER_STONE);
        }
        // These two blocks close the west side of the foot and the east side of the head, so no
        // side in OPEN_SIDES is free.
        world.getBlockAt(-27, 64, 0).setType(Material.ENDER_STONE);
        world.getBlockAt(-24, 64, 0).setType(Material.ENDER_STONE);
        // The player stands above the box at y 66, so the bed can only be reached through the end
        // stone.
        Console.run("move BwRed -26.5 66 0.5");
        Console.run("break BwRed -26 64 0");
        // The bed is still there, because the break counted as a nuke and was refused.
        assertEquals(Material.BED_BLOCK, world.getBlockAt(-26, 64, 0).getType());
        // With the block above the foot gone, the foot has an open UP side, so isNuke returns
        // false and the next break goes through.
        world.getBlockAt(-26, 65, 0).setType(Material.AIR); // opened from above
        has(Console.run("break BwRed -26 64 0"), "§7Team §9Blue's Bed §7was destroyed");
    }
}
