package ru.bridelia.pmwarps;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class MenuListener implements Listener {

    private final PmWarps plugin;

    public MenuListener(PmWarps plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        InventoryView inventoryView = event.getView();
        ItemStack clickedItem = event.getCurrentItem();

        // Проверка на null
        if (inventoryView == null || clickedItem == null || !clickedItem.hasItemMeta()) {
            return;
        }

        String title = inventoryView.getTitle();
        if (title.equals(applyColor(plugin.getConfig().getString("donaters_menu.menu_title")))) {
            event.setCancelled(true);

            // Имя варпа: название предмета без текста шаблона
            String warpName = clickedItem.getItemMeta().getDisplayName().replace(applyColor(plugin.getConfig().getString("donate-warps.title").replace("%warp_name%", "")), "");

            // Проверьте, нажата ли кнопка HOME
            if (clickedItem.getType() == Material.valueOf(plugin.getConfig().getString("home.material")) && clickedItem.getItemMeta().getDisplayName().equals(applyColor(plugin.getConfig().getString("home.title")))) {
                player.closeInventory();
                return;
            }

            WarpInfo warpInfo = plugin.getWarpManager().getWarp(warpName);
            if (warpInfo != null) {
                player.teleport(warpInfo.getLocation());
                player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_teleported").replace("%warp_name%", warpName)));
            } else {
                player.sendMessage(applyColor(plugin.getConfigManager().getMessage("warp_not_found").replace("%warp_name%", warpName)));
            }
            player.closeInventory();
        }
    }

    private String applyColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
