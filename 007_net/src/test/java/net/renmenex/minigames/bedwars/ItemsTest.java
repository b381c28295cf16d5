package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.IronGolem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Checks two items in a running game. Using a fireball spawns exactly one fireball shot by the
 * player, and a second use three ticks later is refused by a cooldown. A spawn egg used on a block
 * near Red's base spawns an iron golem named after the Red team.
 */
class ItemsTest {
    @TempDir
    File dir;

    @Test
    void aFireballFliesFromTheEyesWithACooldownAndAGolemFightsForTheTeam() throws Exception {
        TestRound.lobby(dir);
        TestRound.start();
        Console.run("give BwRed FIREBALL 2");
        Console.run("hold BwRed 1");
        Console.run("use BwRed");
        Console.run("tick 3");
        // Three ticks later the cooldown still holds, so no second fireball is launched and
        // exactly one exists.
        has(Console.run("use BwRed"), "before launching a fireball");
        List<Entity> fireballs = Bukkit.getWorld("bedwars").getEntities().stream().filter(e -> e instanceof Fireball).toList();
        assertEquals(1, fireballs.size());
        // The fireball's shooter must be the player who used the item.
        assertEquals(Bukkit.getPlayer("BwRed"), ((Fireball) fireballs.get(0)).getShooter());

        Console.run("give BwRed MONSTER_EGG 1");
        Console.run("hold BwRed 2");
        Console.run("use BwRed 30 63 5");
        IronGolem golem = (IronGolem) Bukkit.getWorld("bedwars").getEntities().stream().filter(e -> e instanceof IronGolem).findFirst().get();
        assertEquals("§cRed's Golem", golem.getCustomName());
    }
}
