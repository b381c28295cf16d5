/*
 * Runs the /skywars setup subcommands, under both the /skywars and /sw aliases, as a player who
 * joins as an operator and stands at -20 64 5. It then reads back the config file they write.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** The map is set up with /skywars: spawns, island size, middle box and spectator spawn go to the config. */
class CommandTest extends SkyWarsRound {

    @Test
    void setUpCommandsWriteTheMapToTheConfig() throws Exception {
        start(null);
        row("Steve", 0);
        // The player's position decides every location that is stored below.
        run("join Steve op", "move Steve -20 64 5");
        String out = run("as Steve /skywars setspawn 1", "as Steve /skywars setspawn 2", "as Steve /sw setisland 12",
                "as Steve /sw setmid 1", "as Steve /sw setspectator");
        assertTrue(out.contains("Spawn (with ID: §a1§7) has been set") && out.contains("team id between: §60 - 1"), out);

        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dir, "plugins/SkyWars/config.yml"));
        // Spawns and the spectator spawn are stored at the block's centre (-20 + 0.5 = -19.5, 5 +
        // 0.5 = 5.5), while the middle point keeps the raw position; yaw and pitch are 0.
        assertEquals("world,-19.5,64.0,5.5,0.0,0.0", config.getString("spawnpoints.1"));
        assertEquals(12, config.getInt("islandsize"));
        assertEquals("world,-20.0,64.0,5.0,0.0,0.0", config.getString("midisland.1"));
        assertEquals("world,-19.5,64.0,5.5,0.0,0.0", config.getString("spectator_spawn"));
    }
}
