/*
 * Keeps casino menus read-only by cancelling every click or drag in a view whose top inventory was
 * built by CasinoManager, so items there cannot be taken, placed or moved.
 */
package ru.bridelia.pmcasinost;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;

public class InventoryListener implements Listener {

    private final CasinoManager casinoManager;

    public InventoryListener(CasinoManager casinoManager) {
        this.casinoManager = casinoManager;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The check uses the view's top inventory, so clicks in the player's own inventory below
        // an open casino menu are cancelled too.
        Inventory inventory = event.getInventory();
        if (casinoManager.isCasinoInventory(inventory)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        Inventory inventory = event.getInventory();
        if (casinoManager.isCasinoInventory(inventory)) {
            event.setCancelled(true);
        }
    }
}
