/*
 * Starts a server with one player, Steve, before each test. The shop is exercised by constructing
 * its command and menu classes and calling their handlers directly. Server output is drained with
 * takeOutput between steps, so each assertion sees only the lines printed by the step just before
 * it.
 */
package ru.bridelia.pmpotionsrw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.bridelia.pmpotionsrw.commands.BaffCommand;
import ru.bridelia.pmpotionsrw.menu.BaffMenu;
import standin.Console;
import standin.Main;

// The licence server refuses, so the plug-in disables itself (after finding Vault's economy); the shop is driven here
// through its own classes.
class PmPotionsRWTest {
    @TempDir
    File dir;
    List<String> started;
    Player steve;

    @BeforeEach
    void start() {
        // Keeps the start-up lines, so the first test can still find the licence check after later
        // steps print more.
        started = Main.start(dir, new File("classes")).takeOutput();
        Console.run("join Steve");
        steve = Bukkit.getPlayerExact("Steve");
    }

    @Test
    void refusedByTheLicenceServerThePluginDisablesItself() {
        assertTrue(started.stream().anyMatch(l -> l.startsWith("[licence server] refused: GET /check?plugin=PmPotionsRW&ip=")), started.toString());
        assertTrue(started.contains("[ERROR] [PmPotionsRW] plugins-shop.example"), started.toString());
        assertFalse(PmPotionsRW.getInstance().isEnabled());
    }

    @Test
    void baffOpensTheShopAndOtherArgumentsShowTheUsage() {
        BaffCommand command = new BaffCommand();
        assertTrue(command.onCommand(steve, PmPotionsRW.getInstance().getCommand("baff"), "baff", new String[0]));
        List<String> out = Bukkit.getServer().takeOutput();
        assertEquals("[to Steve] opens \"§5Бафы\" (27 slots)", out.get(0));
        assertEquals("[to Steve]   10: SUGAR x1 \"§bСкорость II\" lore=[§7На 3 минуты, §7Цена: §f500]", out.get(1));
        assertEquals("[to Steve]   22: BARRIER x1 \"§cЗакрыть\"", out.get(5));
        // Any argument makes onCommand return false, which tells the server to show the command's
        // usage.
        assertFalse(command.onCommand(steve, PmPotionsRW.getInstance().getCommand("baff"), "baff", new String[] {"x"}));
    }

    @Test
    void aClickBuysTheBuffWithVaultMoney() {
        BaffMenu menu = new BaffMenu();
        menu.open(steve);
        // Drops the menu-opening lines, so the next read holds only what the click printed.
        Bukkit.getServer().takeOutput();
        // The event is built by hand on Steve's open view at raw slot 10, the first buff's slot,
        // and passed straight to the handler rather than fired through the server.
        InventoryClickEvent click = new InventoryClickEvent(steve.getOpenInventory(), SlotType.CONTAINER, 10, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        menu.onInventoryClick(click);
        assertTrue(click.isCancelled());
        // Steve starts with no money, so the first click only reports the price, formatted by the
        // economy as 500.00, and no effect is applied.
        assertEquals(List.of("[to Steve] §5Бафы §8» §r§cНедостаточно денег, нужно §f500.00"), Bukkit.getServer().takeOutput());
        // 600 covers the 500 price, so the repeated click goes through.
        Console.run("eco give Steve 600");
        menu.onInventoryClick(new InventoryClickEvent(steve.getOpenInventory(), SlotType.CONTAINER, 10, ClickType.LEFT, InventoryAction.PICKUP_ALL));
        assertEquals(List.of("[to Steve] effect: SPEED:3600t-x1", "[to Steve] §5Бафы §8» §r§aВы купили §bСкорость II §aза §f500.00"),
                Bukkit.getServer().takeOutput());
        assertTrue(steve.hasPotionEffect(PotionEffectType.SPEED));
        // 600 given minus 500 paid leaves 100.00.
        assertEquals(List.of("[to CONSOLE] Balance of Steve: 100.00"), Console.run("balance Steve"));
    }
}
