/*
 * Plays a round in Rumble Mode, chosen through lobby clicks. After more ticks it searches round
 * the middle for the beacon of a Rumble Box and opens it. It then checks that diamond boots named
 * Bouncy Boots give their wearer jump and weakness.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.junit.jupiter.api.Test;

/** In Rumble Mode a Rumble Box turns up round the middle after a minute and a click opens it; Bouncy Boots make jump. */
class RumbleTest extends SkyWarsRound {

    @Test
    void aRumbleBoxSpawnsAndOpens() throws Exception {
        start(null);
        // Steve's row is given rank 1 and Alex's rank 0.
        row("Steve", 1);
        row("Alex", 0);
        run("join Steve", "join Alex", "hold Steve 4", "use Steve", "click Steve 15", "tick 1250");

        String crate = run("tick 1200");
        assertTrue(crate.contains("A Rumble Box spawned somewhere around the middle island"), crate);
        Block beacon = null;
        // The search covers x and z from -5 to 5 and y from 63 to 65 round the middle chest at 0
        // 64 0, and it keeps the last beacon found.
        for (int x = -5; x <= 5; x++)
            for (int z = -5; z <= 5; z++)
                for (int y = 63; y <= 65; y++)
                    if (world.getBlockAt(x, y, z).getType() == Material.BEACON) beacon = world.getBlockAt(x, y, z);
        assertTrue(beacon != null, "a beacon between midisland.1 and midisland.2");

        String open = run("use Steve " + beacon.getX() + " " + beacon.getY() + " " + beacon.getZ());
        assertTrue(open.contains("opens \"Rumble Box\""), open);
        // Opening the box removes it, so its block is air afterwards.
        assertTrue(beacon.getType() == Material.AIR);

        // The boots are recognised by name: a diamond pair named Bouncy Boots is put on directly,
        // and after 40 ticks Alex is sent the jump and weakness effects.
        Bukkit.getPlayer("Alex").getInventory().setBoots(new ItemBuilder(Material.DIAMOND_BOOTS).setName("&bBouncy Boots").toItemStack());
        String boots = run("tick 40");
        assertTrue(boots.contains("[to Alex] effect: JUMP") && boots.contains("[to Alex] effect: WEAKNESS"), boots);
    }
}
