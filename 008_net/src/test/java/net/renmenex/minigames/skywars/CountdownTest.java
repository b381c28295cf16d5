package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/** The lobby countdown runs once enough players are in; at its end the cages open and the kit is given. */
class CountdownTest extends SkyWarsRound {

    @Test
    void theCountdownOpensTheCagesAndGivesTheKit() throws Exception {
        start(null);
        // both own and chose the config's kit Default (stone tools)
        String kit = "{\"SOLO\":{\"active\":1,\"owned\":[{\"id\":1,\"level\":1}]}}";
        column(row("Steve", 0), "kits", kit);
        column(row("Alex", 0), "kits", kit);
        String lobby = run("join Steve", "join Alex", "tick 1000");
        assertTrue(lobby.contains("The game starts in §e15 seconds") && lobby.contains("Starting: 00:11"), lobby);
        assertEquals(Material.GLASS, world.getBlockAt(30, 67, 0).getType(), "the cage's roof");

        run("tick 250");
        assertEquals(Material.AIR, world.getBlockAt(30, 67, 0).getType(), "the cage's roof");
        assertEquals(Material.AIR, world.getBlockAt(31, 65, 0).getType(), "the cage's wall");
        assertEquals(Material.STONE_SWORD, Bukkit.getPlayer("Steve").getInventory().getItem(0).getType());
        assertEquals(Material.STONE_PICKAXE, Bukkit.getPlayer("Alex").getInventory().getItem(1).getType());
    }
}
