/*
 * Builds and opens the chest menu of player warps. Each warp becomes a configured item in the next
 * unused configured slot, with lore showing its owner and remaining time, and an optional home
 * button can be added. Layout, materials and texts all come from the plugin configuration, which
 * is read again on each opening. The menu title set here is what the click listener matches to
 * recognise the menu.
 */
package ru.bridelia.pmwarps;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuBuilder {

    private final PmWarps plugin;

    public MenuBuilder(PmWarps plugin) {
        this.plugin = plugin;
    }

    public void openMainMenu(Player player) {
        // Bukkit requires the size to be a multiple of 9, and the title must stay identical to the
        // one the listener compares against.
        Inventory menu = Bukkit.createInventory(null, plugin.getConfig().getInt("donaters_menu.size"), applyColor(plugin.getConfig().getString("donaters_menu.menu_title")));

        // Добавляем варпы на определенных слотах
        List<Integer> slots = plugin.getConfig().getIntegerList("donaters_menu.slots-for-warps");
        // i indexes the slot list, so once every slot is used the later warps are skipped; with
        // slots [10, 11, 12] and five warps, only the first three in map order appear.
        int i = 0;
        for (String warpName : plugin.getWarpManager().getAllWarps().keySet()) {
            if (i < slots.size()) {
                int slot = slots.get(i);
                menu.setItem(slot, createWarpItem(warpName, plugin.getWarpManager().getWarp(warpName)));
                i++;
            }
        }

        // Добавляем кнопку HOME
        if (plugin.getConfig().getBoolean("home.enable")) {
            ItemStack homeItem = createMenuItem(Material.valueOf(plugin.getConfig().getString("home.material")), applyColor(plugin.getConfig().getString("home.title")), plugin.getConfig().getInt("home.modeldata"));
            menu.setItem(plugin.getConfig().getInt("home.slot"), homeItem);
        }

        player.openInventory(menu);
    }

    private ItemStack createWarpItem(String warpName, WarpInfo warpInfo) {
        // Material.valueOf throws for a name that is not an exact enum constant.
        ItemStack item = new ItemStack(Material.valueOf(plugin.getConfig().getString("donate-warps.material")));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(applyColor(plugin.getConfig().getString("donate-warps.title").replace("%warp_name%", warpName)));
        List<String> lore = plugin.getConfig().getStringList("donate-warps.lore");
        lore.replaceAll(line -> applyColor(line.replace("%player_name%", warpInfo.getOwner()).replace("%time%", getRemainingTime(warpInfo.getTime())).replace("%warp_name%", warpName)));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createMenuItem(Material material, String title, int customModelData) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(title);
            meta.setCustomModelData(customModelData);
        }
        item.setItemMeta(meta);
        return item;
    }

    private String getRemainingTime(long expiryTime) {
        long remainingTime = expiryTime - System.currentTimeMillis();
        // Worked example: 90,061,000 ms left gives 1д 1ч 1м 1с, because each unit is the remainder
        // below the next larger unit divided by its own length.
        long days = remainingTime / (24 * 60 * 60 * 1000);
        long hours = (remainingTime % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        long minutes = (remainingTime % (60 * 60 * 1000)) / (60 * 1000);
        long seconds = (remainingTime % (60 * 1000)) / 1000;
        return days + "д " + hours + "ч " + minutes + "м " + seconds + "с";
    }

    private String applyColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
