/*
 * Edits the shared reward pool in rewards.yml through an inventory. open fills a fresh inventory
 * with the stored stacks, and when an inventory whose view title equals this menu's title closes,
 * its occupied slots are written back as the new list. The constructor registers each instance as
 * a listener, so every menu created adds its own close handler. RewardsUtil reads the same file
 * when it drops rewards.
 */
package ru.bridelia.pmbossevent.gui;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import rip.jnic.nativeobfuscator.Native;

import ru.bridelia.pmbossevent.PmBossEvent;

public class RewardsEditorMenu implements Listener {

    @Native
    private final Plugin plugin = PmBossEvent.getInstance();
    @Native
    private final String title;
    @Native
    private final int slots;

    public RewardsEditorMenu(String title, int slots) {
        this.title = title;
        this.slots = slots;

        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    // Награды из rewards.yml; их можно добавлять и убирать
    public void open(Player p) {
        Inventory inventory = Bukkit.createInventory(null, slots, title);
        // Entries that are not ItemStack are skipped. addItem merges and packs stacks, so the
        // layout can differ from the file, and stacks that do not fit in the slots are left out.
        for (Object item : YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "rewards.yml")).getList("rewards", new ArrayList<>())) {
            if (item instanceof ItemStack) inventory.addItem((ItemStack) item);
        }
        p.openInventory(inventory);
    }
    
    // При закрытии всё, что лежит в меню, сохраняется в rewards.yml
    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // Only the title identifies the menu; any inventory with another title leaves the file
        // untouched.
        if (!e.getView().getTitle().equals(title)) return;
        List<ItemStack> rewards = new ArrayList<>();
        for (ItemStack item : e.getInventory().getContents()) {
            // Empty slots are null and are dropped, so closing an empty menu saves an empty list
            // and clears the pool.
            if (item != null) rewards.add(item);
        }
        File file = new File(plugin.getDataFolder(), "rewards.yml");
        // The file is reloaded before the set, so other keys in rewards.yml are kept and only
        // "rewards" is replaced.
        YamlConfiguration rewardsDb = YamlConfiguration.loadConfiguration(file);
        rewardsDb.set("rewards", rewards);
        try {
            rewardsDb.save(file);
            e.getPlayer().sendMessage("§aНаграды сохранены: " + rewards.size());
        } catch (IOException ex) {
            plugin.getLogger().severe("Не удалось сохранить rewards.yml: " + ex.getMessage());
        }
    }

}
