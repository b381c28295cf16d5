/*
 * Checks the plugin items end to end through the harness. It covers crafting and using a heart
 * with its cooldown, crafting an effect heart from a heart, and crafting and binding a revive
 * beacon whose hologram counts down to a revive. It also covers a beacon broken five times that
 * revives nobody, a recipe naming its material in lower case, and binding a whole stack of beacons
 * at once.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemsTest {
    @TempDir
    File dir;

    @Test
    void aHeartIsCraftedAndUsed() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("give Steve DIAMOND_BLOCK 4");
        run("give Steve GOLD_BLOCK 4");
        run("give Steve TOTEM_OF_UNDYING 1");
        assertTrue(run("craft Steve 0 1 0 1 2 1 0 1 0").contains("[craft Steve] made PLAYER_HEAD x1 \"Heart\""));
        run("lifesteal giveitem Steve NORMAL 1 -s");

        String out = run("use Steve");
        assertTrue(out.contains("[to Steve] [Lifesteal] You used a Heart and gained 1 heart(s)."), out);
        // A second use straight away hits the 5-second cooldown, and the hearts stay at 11.
        assertTrue(run("use Steve").contains("You can use a heart again in 5 seconds."));
        assertTrue(run("lifesteal status Steve").contains("hearts 11/20"));
    }

    @Test
    void anEffectHeartIsCraftedAndUsed() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("give Steve GOLD_BLOCK 8");
        run("lifesteal giveitem Steve NORMAL 1 -s");
        assertTrue(run("craft Steve 0 0 0 0 1 0 0 0 0").contains("made NETHER_STAR x1 \"Strength Heart\""));

        assertTrue(run("use Steve").contains("You used a Strength Heart."));
        assertTrue(Bukkit.getPlayer("Steve").hasPotionEffect(PotionEffectType.INCREASE_DAMAGE));
        // After the Strength Heart, Steve holds 9 of 20 hearts, one below the starting 10.
        assertTrue(run("lifesteal status Steve").contains("hearts 9/20"));
    }

    @Test
    void aBoundBeaconRevivesUnderItsHologram() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        run("lifesteal set Alex 1");
        run("kill Alex Steve");
        // Eight hearts and one beacon are given before the Revive Beacon is crafted.
        run("lifesteal giveitem Steve NORMAL 8 -s");
        run("give Steve BEACON 1");
        assertTrue(run("craft Steve 0 0 0 0 1 0 0 0 0").contains("made BEACON x1 \"Revive Beacon (Nobody)\""));
        assertTrue(run("as Steve /bindbeacon Alex").contains("The revive beacon is bound to Alex."));

        String out = run("place Steve 5 64 5 BEACON");
        assertTrue(out.contains("The Revive Beacon is reviving Alex."), out);
        assertTrue(out.contains("[to Steve] [Lifesteal] Steve placed a revive beacon in world at 5 64 5."), out);
        // The hologram starts with ☠ in every field and fills them in on a later update.
        assertTrue(out.contains("for Steve] Reviving ☠ | Time left: ☠ | Durability: ☠"), out);

        // Eleven seconds pass the revive timer: the hologram shows 9 seconds left on the way, then
        // Alex is revived and both the hologram and the beacon block are removed.
        out = Lsc.seconds(11);
        assertTrue(out.contains("for Steve] Reviving Alex | Time left: 9 seconds | Durability: 5"), out);
        assertTrue(out.contains("[to Steve] [Lifesteal] Alex has been revived!"), out);
        assertTrue(out.contains("for Steve] removed"), out);
        assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated false"));
    }

    @Test
    void aBrokenBeaconRevivesNobody() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        run("lifesteal set Alex 1");
        run("kill Alex Steve");
        run("lifesteal giveitem Steve REVIVE 1 -s");
        run("as Steve /bindbeacon Alex");
        run("place Steve 5 64 5 BEACON");
        // Five breaks use up the durability of 5 that the hologram shows.
        for (int i = 0; i < 5; i++) run("break Steve 5 64 5");

        String out = Lsc.seconds(11);
        assertTrue(out.contains("[to Steve] [Lifesteal] The revive beacon of Alex was broken by Steve."), out);
        assertFalse(out.contains("has been revived"), out);
        assertTrue(run("lifesteal status Alex").contains("Alex: eliminated true"));
    }

    @Test
    void aRecipeMayNameItsMaterialsInLowerCase() throws Exception {
        File data = new File(dir, "plugins/LifestealCore");
        data.mkdirs();
        Files.writeString(new File(data, "items.yml").toPath(),
                Files.readString(new File("classes/items.yml").toPath()).replace("material: GOLD_BLOCK", "material: gold_block"));
        Lsc.start(dir);
        run("join Steve");
        run("give Steve GOLD_BLOCK 8");
        run("lifesteal giveitem Steve NORMAL 1 -s");
        String out = run("craft Steve 0 0 0 0 1 0 0 0 0");
        assertTrue(out.contains("made NETHER_STAR x1 \"Strength Heart\""), out);
    }

    @Test
    void bindingAHeldStackOfBeaconsBindsEveryBeacon() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        run("join Alex");
        run("lifesteal giveitem Steve REVIVE 3 -s");
        assertTrue(run("as Steve /bindbeacon Alex").contains("The revive beacon is bound to Alex."));
        // All three beacons stay in the hand as one stack after binding.
        assertEquals(3, Bukkit.getPlayer("Steve").getInventory().getItemInMainHand().getAmount());
    }
}
