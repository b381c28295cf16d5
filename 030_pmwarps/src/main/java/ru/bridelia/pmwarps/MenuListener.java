/*
 * Guards the warp menu by cancelling any click or drag in an inventory whose title equals the
 * configured menu title, so items cannot be moved. A click on a warp item recovers the warp name
 * from the item's display name and teleports the player there. The name is recovered by stripping
 * the colored prefix and suffix of the item title template, so this must mirror how the menu
 * builder formed the title.
 */
package ru.bridelia.pmwarps;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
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
            String[] titleParts = plugin.getConfig().getString("donate-warps.title").split("%warp_name%", -1);
            String prefix = applyColor(titleParts[0]);
            String suffix = titleParts.length > 1 ? applyColor(titleParts[1]) : "";
            String warpName = clickedItem.getItemMeta().getDisplayName();
            if (warpName.startsWith(prefix)) {
                warpName = warpName.substring(prefix.length());
            }
            if (!suffix.isEmpty() && warpName.endsWith(suffix)) {
                warpName = warpName.substring(0, warpName.length() - suffix.length());
            }
            // Color codes inside the name were turned into the section sign when the item was
            // built, and turning them back into & restores the stored key; for example, "§cred"
            // becomes "&cred".
            warpName = warpName.replace(ChatColor.COLOR_CHAR, '&');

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

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        if (event.getView().getTitle().equals(applyColor(plugin.getConfig().getString("donaters_menu.menu_title")))) {
            event.setCancelled(true);
        }
    }

    private String applyColor(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
