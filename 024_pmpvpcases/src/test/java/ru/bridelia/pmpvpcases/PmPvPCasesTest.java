/*
 * Writes a rewards file with one reward set, starts the server and joins an op. A case chest is
 * then checked through commands. Setting the case fills the chest, and a due refill fills it again
 * and moves the next refill later. The hologram counts down to that time. The editor writes
 * changed rewards back to the file. To avoid waiting, the tests reach the case manager through the
 * plug-in and set a case's nextUpdate directly.
 */
package ru.bridelia.pmpvpcases;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmPvPCasesTest {
    @TempDir
    File dir;

    @BeforeEach
    void start() throws Exception {
        new File(dir, "plugins/PmPvPCases").mkdirs();
        // Written before the server starts, so its two rewards, 3 diamonds and 2 gold ingots, are
        // what the chest and the editor begin with.
        Files.writeString(new File(dir, "plugins/PmPvPCases/rewards.yml").toPath(),
                "default:\n- type: DIAMOND\n  amount: 3\n- type: GOLD_INGOT\n  amount: 2\n");
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
    }

    private List<String> setCase() {
        // Yaw 0 faces positive z and pitch 45 looks down, so Admin, standing at 0.5 64 0.5, faces
        // the chest placed at 0 64 2 when the set command runs.
        Console.run("place Admin 0 64 2 CHEST");
        Console.run("move Admin 0.5 64 0.5 world 0 45");
        return Console.run("as Admin /PmPvPCases set default 1");
    }

    /**
     * Lists non-empty slots as type and amount, sorted so the result does not depend on which
     * slots the plug-in filled.
     */
    private static List<String> items(Inventory inventory) {
        List<String> list = new ArrayList<>();
        for (ItemStack item : inventory.getContents()) {
            if (item != null) list.add(item.getType() + " x" + item.getAmount());
        }
        list.sort(null);
        return list;
    }

    /**
     * Reads case 1 from the live case manager, so a test can change its refill time instead of
     * waiting for it.
     */
    private static CaseData case1() {
        return ((PmPvPCases) Bukkit.getPluginManager().getPlugin("PmPvPCases")).getCaseManager().getCases().get(1);
    }

    @Test
    void chestIsFilledWhenSetAndRefilledAtItsTime() {
        assertTrue(setCase().contains("[to Admin] §aКейс #1 типа default установлен."));
        Inventory chest = ((Chest) Bukkit.getWorld("world").getBlockAt(0, 64, 2).getState()).getInventory();
        assertEquals(List.of("DIAMOND x3", "GOLD_INGOT x2"), items(chest));
        chest.clear();
        // One millisecond in the past makes the refill due. The 20 ticks that follow let the
        // scheduled check run it.
        case1().nextUpdate = System.currentTimeMillis() - 1;
        Console.run("tick 20");
        assertEquals(List.of("DIAMOND x3", "GOLD_INGOT x2"), items(chest));
        // After the refill, the next one is more than a minute away, in line with the two minutes
        // the hologram shows when a case is set.
        assertTrue(case1().nextUpdate > System.currentTimeMillis() + 60_000);
    }

    @Test
    void hologramCountsDownToTheRefill() {
        // two minutes, less the milliseconds the command took
        assertTrue(setCase().stream().anyMatch(l -> l.matches("\\[hologram pmpvp_case_1 for Admin] §ePvP кейс \\| §fОбновление через §a(2:00|1:59)")));
        // 64.5 seconds ahead, less the time until the next tick runs, is shown as minutes and
        // seconds: 1:04.
        case1().nextUpdate = System.currentTimeMillis() + 64_500;
        assertEquals(List.of("[hologram pmpvp_case_1 for Admin] §ePvP кейс | §fОбновление через §a1:04"), Console.run("tick 20"));
        // Removing the case removes its hologram before the confirmation is sent.
        assertEquals(List.of("[hologram pmpvp_case_1 for Admin] removed", "[to Admin] §aКейс #1 удален."), Console.run("as Admin /PmPvPCases remove 1"));
    }

    @Test
    void editorSavesTheRewards() {
        Console.run("give Admin IRON_INGOT 4");
        Console.run("as Admin /PmPvPCases editor default");
        // These clicks move items between editor slot 0 and Admin's inventory, so the first reward
        // becomes 4 iron ingots. The save happens when the editor is closed.
        Console.run("click Admin 0");
        Console.run("click Admin 55");
        Console.run("click Admin 54");
        Console.run("click Admin 0");
        assertTrue(Console.run("close Admin").contains("[to Admin] §aИзменения сохранены для default"));
        YamlConfiguration rewards = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PmPvPCases/rewards.yml"));
        List<String> saved = new ArrayList<>();
        for (var m : rewards.getMapList("default")) saved.add(m.get("type") + " x" + m.get("amount"));
        // The saved order follows the editor slots: iron took the diamonds' place, and the gold
        // entry is unchanged.
        assertEquals(List.of("IRON_INGOT x4", "GOLD_INGOT x2"), saved);
    }
}
