package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.junit.jupiter.api.Test;

/**
 * The lobby's kit and cage selectors list what the player's row says they own (kits and cages of the config): the
 * chosen cage is built round the spawn, the chosen kit given at the start and both written back to the row.
 */
class KitTest extends SkyWarsRound {

    @Test
    void theChosenKitAndCageArePlayed() throws Exception {
        String config = Files.readString(new File("classes/config.yml").toPath())
                .replace("boxes: {}", "boxes:\n  '2': {name: Red, material: STAINED_GLASS, data: 14}");
        start(config);
        int steve = row("Steve", 0);
        row("Alex", 0);
        column(steve, "kits", "{\"SOLO\":{\"owned\":[{\"id\":1,\"level\":1}]}}");
        column(steve, "boxes", "{\"SOLO\":{\"owned\":[2]}}");
        run("join Steve", "join Alex", "tick 2");

        String kits = run("hold Steve 0", "use Steve", "click Steve 10");
        assertTrue(kits.contains("opens \"Kit Selector\"") && kits.contains("You selected the kit §eDefault"), kits);
        String cages = run("hold Steve 1", "use Steve", "click Steve 10", "tick 2");
        assertTrue(cages.contains("opens \"Cage Selector\""), cages);
        assertEquals(Material.STAINED_GLASS, world.getBlockAt(31, 65, 0).getType(), "Steve's cage");
        assertEquals(Material.GLASS, world.getBlockAt(-29, 65, 0).getType(), "Alex's cage");

        run("tick 1250");
        assertEquals(Material.STONE_SWORD, Bukkit.getPlayer("Steve").getInventory().getItem(0).getType());
        assertEquals(null, Bukkit.getPlayer("Alex").getInventory().getItem(0), "Alex owns no kit");
        run("quit Steve", "tick 5");
        for (int i = 0; i < 50 && !String.valueOf(text(steve, "kits")).contains("\"active\":1"); i++) {
            Thread.sleep(50);
            run("tick 2");
        }
        assertTrue(text(steve, "kits").contains("\"active\":1") && text(steve, "boxes").contains("\"active\":2"),
                text(steve, "kits") + text(steve, "boxes"));
    }
}
