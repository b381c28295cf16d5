/*
 * Each test starts the server, joins Steve and builds its own PlayerDataManager and
 * RewardDataManager on the plugin instance. The menus, listener, command and closure are created
 * by hand and called directly. Results are read from the managers, Steve's open inventory and the
 * server's output, taken with takeOutput.
 */
package ru.bridelia.pmgrougarden.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.command.GrouGardenCommand;
import ru.bridelia.pmgrougarden.listener.MenuListener;
import ru.bridelia.pmgrougarden.menu.EditMenu;
import ru.bridelia.pmgrougarden.menu.MainMenu;
import standin.Console;
import standin.Main;

// The licence server refuses, so the plug-in disables itself; its jobs are driven here through its own classes.
class PmGrouGardenTest {
    @TempDir
    File dir;
    List<String> started;
    PmGrouGarden plugin;
    PlayerDataManager players;
    RewardDataManager rewards;
    Player steve;

    @BeforeEach
    void start() {
        // Startup output is kept for the licence test, since the licence request and the plugin's
        // error appear there.
        started = Main.start(dir, new File("classes")).takeOutput();
        plugin = PmGrouGarden.getInstance();
        Console.run("join Steve");
        steve = Bukkit.getPlayerExact("Steve");
        players = new PlayerDataManager(plugin);
        rewards = new RewardDataManager(plugin);
    }

    @Test
    void refusedByTheLicenceServerThePluginDisablesItself() {
        assertTrue(started.stream().anyMatch(l -> l.startsWith("[licence server] refused: GET /check?plugin=PmGrouGarden&ip=")), started.toString());
        assertTrue(started.stream().anyMatch(l -> l.matches("\\[ERROR\\] \\[PmGrouGarden\\] Привязка с данным айпи: \\[.+\\] не найдена!")), started.toString());
        assertFalse(plugin.isEnabled());
        // With the plugin disabled, the command opens no menu for Steve.
        assertTrue(Console.run("as Steve /grougarden").stream().noneMatch(l -> l.contains("opens")));
    }

    @Test
    void playTimeTurnsIntoExpAndLevels() {
        PlayerDataManagerClosure everySecond = new PlayerDataManagerClosure(players, 2, 5);
        // Four runs of the closure leave Steve with 10 exp and level 1, sending one level-up
        // message.
        for (int i = 0; i < 4; i++) everySecond.run();
        assertEquals(10, players.getPlayerExp(steve.getUniqueId()));
        assertEquals(1, players.getPlayerLevel(steve.getUniqueId()));
        assertEquals(List.of("[to Steve] §aВаш уровень повышен до §f1§a!"), Bukkit.getServer().takeOutput());
    }

    @Test
    void mainMenuShowsRewardsAndAClickTakesOne() {
        rewards.setRewards(List.of(new ItemStack(Material.DIAMOND), new ItemStack(Material.GOLD_INGOT), new ItemStack(Material.EMERALD)));
        players.setPlayerExp(steve.getUniqueId(), 10);
        players.setPlayerLevel(steve.getUniqueId(), 1);
        new MainMenu(plugin, players, rewards).open(steve);
        List<String> out = Bukkit.getServer().takeOutput();
        assertEquals("[to Steve] opens \"§2Грядка наград\" (27 slots)", out.get(0));
        // Opening the menu drew all three rewards of the pool for Steve.
        assertEquals(3, players.getPlayerRewards(steve.getUniqueId()).size());
        // After the title, the output lists the menu's slots. Slot 14 holds a barrier, and the
        // seventh line carries the exp, the level and the next-level requirement of 30.
        assertTrue(out.get(4).startsWith("[to Steve]   14: BARRIER x1"), out.toString());
        assertTrue(out.get(6).contains("§7Опыт: §f10, §7Уровень: §f1, §7Опыт для следующего уровня: §f30"), out.toString());
        ItemStack first = steve.getOpenInventory().getTopInventory().getItem(11);
        MenuListener listener = new MenuListener(plugin, players, rewards);
        // A left click on slot 11 that picks up the whole stack; the item there was saved just
        // above to compare with.
        InventoryClickEvent click = new InventoryClickEvent(steve.getOpenInventory(), SlotType.CONTAINER, 11, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        listener.onMenuClick(click);
        // The click itself is cancelled. The listener then puts the item into the player's first
        // inventory slot and takes it off his rewards.
        assertTrue(click.isCancelled());
        assertEquals(first, steve.getInventory().getItem(0));
        assertEquals(2, players.getPlayerRewards(steve.getUniqueId()).size());
        assertEquals(List.of("[to Steve] §aВы получили награду!"), Bukkit.getServer().takeOutput());
        players.saveAll();
        // A new manager reading the saved data sees the same two rewards, so saveAll wrote them
        // out.
        assertEquals(players.getPlayerRewards(steve.getUniqueId()), new PlayerDataManager(plugin).getPlayerRewards(steve.getUniqueId()));
    }

    @Test
    void takenRewardsAreDrawnAgainAfterUpdateEvery() {
        rewards.setRewards(List.of(new ItemStack(Material.DIAMOND)));
        players.setPlayerLevel(steve.getUniqueId(), 1);
        players.setPlayerRewards(steve.getUniqueId(), new java.util.ArrayList<>());
        // 59 minutes after the last draw, opening the menu does not redraw, so the emptied list
        // stays empty. At 60 minutes, the pool is drawn again.
        players.setRewardGeneratedAt(steve.getUniqueId(), System.currentTimeMillis() - 59 * 60_000L);
        new MainMenu(plugin, players, rewards).open(steve);
        assertTrue(players.getPlayerRewards(steve.getUniqueId()).isEmpty());
        players.setRewardGeneratedAt(steve.getUniqueId(), System.currentTimeMillis() - 60 * 60_000L);
        new MainMenu(plugin, players, rewards).open(steve);
        assertEquals(List.of(new ItemStack(Material.DIAMOND)), players.getPlayerRewards(steve.getUniqueId()));
    }

    @Test
    void editMenuSavesThePoolOnClose() {
        new EditMenu(plugin, rewards).open(steve);
        // The admin's edit is simulated by setting an item straight into the menu. Closing through
        // the listener saves the pool, which a new RewardDataManager reads back from rewards.yml.
        steve.getOpenInventory().getTopInventory().setItem(5, new ItemStack(Material.APPLE, 3));
        new MenuListener(plugin, players, rewards).onInventoryClose(new InventoryCloseEvent(steve.getOpenInventory()));
        assertEquals(List.of(new ItemStack(Material.APPLE, 3)), new RewardDataManager(plugin).getRewards());
    }

    @Test
    void adminCommandSetsAPlayersLevel() {
        Console.run("join Alex");
        GrouGardenCommand command = new GrouGardenCommand(plugin, players, rewards);
        Player alex = Bukkit.getPlayerExact("Alex");
        command.onCommand(alex, plugin.getCommand("grougarden"), "grougarden", new String[] {"setlevel", "Steve", "3"});
        // A player who is not op is refused, and the level stays unchanged.
        assertEquals(List.of("[to Alex] §cНедостаточно прав"), Bukkit.getServer().takeOutput());
        alex.setOp(true);
        // Tab completion matches "SE" regardless of case and offers both subcommands that start
        // with it.
        assertEquals(List.of("setexp", "setlevel"), command.onTabComplete(alex, plugin.getCommand("grougarden"), "grougarden", new String[] {"SE"}));
        command.onCommand(alex, plugin.getCommand("grougarden"), "grougarden", new String[] {"setlevel", "Steve", "3"});
        assertEquals(List.of("[to Alex] §aУровень игрока Steve: 3"), Bukkit.getServer().takeOutput());
        assertEquals(3, players.getPlayerLevel(steve.getUniqueId()));
        // The requirement for level 1 is changed in config.yml and reaches the manager through the
        // reload subcommand.
        plugin.getConfig().set("levels.lvl_1", 5);
        plugin.saveConfig();
        command.onCommand(alex, plugin.getCommand("grougarden"), "grougarden", new String[] {"reload"});
        assertEquals(5, players.getLevelRequirements().get(1));
    }
}
