/*
 * Runs the setup subcommands of /bedwars as a player. Without the permission the command is
 * refused. With it, the spawn and a diamond generator are written to plugins/BedWars/config.yml at
 * the player's position, and an out-of-range team id is rejected. The YAML is then read back to
 * check the stored strings.
 */
package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

class SetupCommandTest {
    @TempDir
    File dir;

    @Test
    void theSetupCommandWritesTheMapIntoTheConfig() throws Exception {
        TestRound.lobby(dir);
        has(Console.run("as BwRed /bedwars setspawn 1"), "you do not have permission to perform this command"); // fenvolix.* only
        Console.run("perm BwRed fenvolix.* true");
        Console.run("move BwRed 40.5 64 8.5");
        has(Console.run("as BwRed /bedwars setspawn 1"), "Spawn (with ID: §a1§7) has been set");
        has(Console.run("as BwRed /bedwars addgenerator diamond"), "Generator §a4 §7(upgrades) has been set");
        has(Console.run("as BwRed /bedwars setshop 9"), "Please enter a team id between: §60 - 1");

        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(dir, "plugins/BedWars/config.yml"));
        assertEquals("bedwars,40.5,64.0,8.5,0.0,0.0", config.getString("teams.spawns.1.general"));
        // The generator is stored at the block corner (40.0, 8.0), while the spawn keeps the exact
        // position 40.5, 8.5.
        assertEquals("bedwars,40.0,64.0,8.0,0.0,0.0", config.getString("generators.4.location"));
        assertEquals("diamond", config.getString("generators.4.type"));
    }
}
