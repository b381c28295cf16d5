package net.renmenex.minigames.bedwars;

import static net.renmenex.minigames.bedwars.TestRound.has;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

/**
 * Starts the server with mode set to op and checks that an OP game drops gold as its main
 * currency. It then checks the OP shop layout: the category bar, diamond armor priced in Stars,
 * wool bought with gold, and the Iron Sword on the melee page.
 */
class OpModeTest {
    @TempDir
    File dir;

    @Test
    void anOpGameSellsFromTheOpShop() throws Exception {
        TestRound.lobbyRows("BwRed", "BwBlue");
        Files.writeString(new File(dir, "server.properties").toPath(), "level-name=bedwars\n");
        File config = new File(dir, "plugins/BedWars/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), Files.readString(new File("classes/config.yml").toPath()).replace("mode: normal", "mode: op"));
        org.bukkit.craftbukkit.v1_8_R3.CraftServer.use();
        Main.start(dir, new File("classes"));
        has(Console.run("join BwRed"), "sidebar: OP BedWars");
        Console.run("join BwBlue");
        TestRound.start();
        Console.run("move BwRed 33.5 64 0.5");
        // Standing there for 200 ticks gives the generator time to drop gold to pick up.
        Console.run("tick 200");
        has(Console.run("pickup BwRed"), "picked up GOLD_INGOT"); // the OP main currency
        int shop = -1;
        // The shop keeper is found by its shop metadata; x > 0 picks the one on Red's side of the
        // map.
        for (Entity e : Bukkit.getWorld("bedwars").getEntities()) {
            if (e.hasMetadata("shop") && e.getLocation().getX() > 0) shop = e.getEntityId();
        }
        has(Console.run("use BwRed #" + shop), "4: BOW x1 \"§c§lArchery\""); // the OP shops in the bar
        Console.run("click BwRed 1");
        has(Console.run("look BwRed"), "Permanent Diamond Armor\" lore=[, §7Costs: §d35 Stars");
        Console.run("click BwRed 2"); // the blocks: wool for 3 of the OP generators' gold
        // Slot 19 holds the wool; the ORB_PICKUP sound shows that the purchase went through.
        has(Console.run("click BwRed 19"), "sound: ORB_PICKUP");
        has(Console.run("click BwRed 3"), "19: IRON_SWORD x1 \"§a► Iron Sword\""); // the melee: the sword it names
    }
}
