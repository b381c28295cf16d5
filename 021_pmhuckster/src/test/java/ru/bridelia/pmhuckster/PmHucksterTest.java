/*
 * Starts a fresh server in a new temporary folder before every test and keeps the lines printed
 * while it started. The plug-in instance is then used in two ways. Its start-up output and final
 * state are checked directly. Its item and player-data managers are built by hand from it. Each
 * test gets its own folder, so data saved in one test is never seen by another.
 */
package ru.bridelia.pmhuckster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

// The licence server refuses, so the plug-in disables itself before its managers exist. The menu, the buying and the
// command need a MenuManager, whose constructor starts the rotation timer, which a disabled plug-in may not; so only
// ItemManager and PlayerDataManager are reached here.
class PmHucksterTest {
    @TempDir
    File dir;
    List<String> started;
    PmHuckster plugin;

    @BeforeEach
    void start() {
        // takeOutput collects the lines printed during start-up. The first test can then look for
        // the licence lines even though later commands print more.
        started = Main.start(dir, new File("classes")).takeOutput();
        // Read after start, once the server has loaded the plug-in. The other tests still use its
        // config and data folder after it has disabled itself.
        plugin = PmHuckster.getInstance();
    }

    @Test
    void refusedByTheLicenceServerThePluginDisablesItself() {
        assertTrue(started.stream().anyMatch(l -> l.startsWith("[licence server] refused: GET /check?plugin=PmHuckster&ip=")), started.toString());
        assertTrue(started.contains("[ERROR] [PmHuckster] plugins-shop.example"), started.toString());
        assertFalse(plugin.isEnabled());
        assertNull(plugin.getMenuManager());
    }

    @Test
    void rotatingOffersAreDifferentItemsOfThePool() {
        // Three offers with three different materials show that the four-item pool is drawn
        // without repeats. If an item could be drawn twice, the set of kinds would often be
        // smaller than three.
        List<ItemStack> offers = new ItemManager(plugin).generateRandomItems();
        assertEquals(3, offers.size());
        Set<Material> kinds = new HashSet<>();
        for (ItemStack offer : offers) kinds.add(offer.getType());
        assertEquals(3, kinds.size());
        assertTrue(Set.of(Material.DIAMOND, Material.GOLDEN_APPLE, Material.ENDER_PEARL, Material.IRON_INGOT).containsAll(kinds), kinds.toString());
        // Builds one item straight from the bread section of the config. Its amount of 16 and its
        // price lore come from that section rather than from the random pool.
        ItemStack bread = new ItemManager(plugin).createItem(plugin.getConfig().getConfigurationSection("menu.items.bread"), null);
        assertEquals(Material.BREAD, bread.getType());
        assertEquals(16, bread.getAmount());
        assertEquals(List.of("§7Цена: §f2 изумруда"), bread.getItemMeta().getLore());
    }

    @Test
    void lastPurchaseIsKeptPerPlayer() {
        // Every call uses a new PlayerDataManager, so the value read back must come from what
        // setLastPurchase stored outside the object that wrote it. Alex was never written, so his
        // lookup reads as null.
        UUID steve = Bukkit.getOfflinePlayer("Steve").getUniqueId();
        new PlayerDataManager(plugin).setLastPurchase(steve, 1234L);
        assertEquals(1234L, new PlayerDataManager(plugin).getLastPurchase(steve));
        assertNull(new PlayerDataManager(plugin).getLastPurchase(Bukkit.getOfflinePlayer("Alex").getUniqueId()));
    }
}
