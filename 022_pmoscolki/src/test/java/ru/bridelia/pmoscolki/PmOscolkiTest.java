/*
 * Drives the shard plug-in from the outside through console commands. An op fills the editor menu
 * and saves a shard with the item it gives. Items left in the editor come back when it is closed.
 * Killing a player who holds a saved shard pays the killer the paired item.
 */
package ru.bridelia.pmoscolki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;
import standin.Main;

class PmOscolkiTest {
    @TempDir
    File dir;

    @Test
    void theEditorSavesAShardAndTheItemItGives() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        Console.run("join Steve");
        // Steve is not an op, so the command is refused. The next call spells the label in a
        // different case and still opens the editor.
        assertEquals(List.of("[to Steve] §cУ вас нет прав!"), Console.run("as Steve /pmoscolki editor"));
        assertTrue(Console.run("as Admin /PmOscolki editor").contains("[to Admin] opens \"§0Меню редактора осколков\" (36 slots)"));
        // Clicking slot 3 with both input slots empty only gives the fill-both-slots message, so
        // slot 3 acts as the save button.
        assertTrue(Console.run("click Admin 3").contains("[to Admin] §cЗаполните оба слота!"));
        Console.run("give Admin NETHER_STAR");
        Console.run("give Admin DIAMOND 3");
        // Slots 36 and 37 lie past the 36 menu slots, in Admin's own inventory. Each pickup there
        // is followed by a drop into menu slot 0 or 1: the shard first, then the reward.
        Console.run("click Admin 36");
        Console.run("click Admin 0");
        Console.run("click Admin 37");
        Console.run("click Admin 1");
        List<String> out = Console.run("click Admin 3");
        assertTrue(out.contains("[to Admin] §aИнформация успешно сохранена!"), out.toString());
        // Reads the file back directly, so the check covers what was written to disk, keyed under
        // pairs by the shard's material.
        ItemStack saved = YamlConfiguration.loadConfiguration(new File(dir, "plugins/PmOscolki/oscolki.yml")).getItemStack("pairs.NETHER_STAR");
        assertEquals(new ItemStack(Material.DIAMOND, 3), saved);
    }

    @Test
    void itemsLeftInTheEditorGoBackWhenItIsClosed() {
        Main.start(dir, new File("classes"));
        Console.run("join Admin op");
        Console.run("as Admin /PmOscolki editor");
        Console.run("give Admin NETHER_STAR");
        Console.run("click Admin 36");
        Console.run("click Admin 0");
        Console.run("close Admin");
        assertTrue(Bukkit.getPlayer("Admin").getInventory().contains(Material.NETHER_STAR));
    }

    @Test
    void theKillerOfAPlayerWithAShardInTheOffHandGetsItsItem() throws Exception {
        YamlConfiguration db = new YamlConfiguration();
        db.set("pairs.NETHER_STAR", new ItemStack(Material.DIAMOND, 3));
        // The pair is written to disk before the server starts, so the plug-in finds it when it
        // loads.
        db.save(new File(dir, "plugins/PmOscolki/oscolki.yml"));
        Main.start(dir, new File("classes"));
        Console.run("join Steve");
        Console.run("join Alex");
        Console.run("give Steve NETHER_STAR");
        // Raw slot 45 of a player's own view is the off hand, so these two clicks move the shard
        // there, where the kill handler looks for it.
        Console.run("click Steve 5");
        Console.run("click Steve 45");
        List<String> out = Console.run("kill Steve Alex");
        assertTrue(out.contains("[to Alex] §aВы получили особый предмет за убийство игрока с шаром!"), out.toString());
        // Alex's inventory starts empty, so the reward lands in slot 0.
        assertEquals(new ItemStack(Material.DIAMOND, 3), Bukkit.getPlayer("Alex").getInventory().getItem(0));
    }
}
