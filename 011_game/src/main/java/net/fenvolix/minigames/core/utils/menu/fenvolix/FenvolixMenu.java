/*
 * Chest menus whose items run a MenuClick when their slot is clicked. Each menu is its inventory's
 * holder, which is how the one shared listener finds the menu behind a click or drag. Opening a
 * menu registers that listener on first use, then empties and refills the menu through its update
 * handler before showing it. addMenuClick keeps slot items and click actions in step, and update
 * clears both together. The listener cancels every click and drag while such a menu is the top
 * inventory.
 */
package net.fenvolix.minigames.core.utils.menu.fenvolix;

import java.util.HashMap;
import java.util.Map;

import net.fenvolix.minigames.api.menu.MenuClick;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu: items with a click action per slot. The update handler (if set) fills the menu when it is opened
 * and again on update(). Clicks in the menu never move items.
 */
public class FenvolixMenu implements InventoryHolder {

    /**
     * Makes listen register the listener only once for all menus, on the first openMenu.
     */
    private static boolean listening;

    /** The inner slots (all rows and columns but the border), for menus that lay items out in a frame. */
    public final int[] slots;

    private final Inventory inventory;
    private final Map<Integer, MenuClick> clicks = new HashMap<>();
    private Runnable updateHandler;

    public FenvolixMenu(String title, int rows) {
        this.inventory = Bukkit.createInventory(this, rows * 9, Utils.color(title));

        // Rows minus the top and bottom border, times 7 inner columns; e.g. 4 rows give 14 slots,
        // 10 to 16 and 19 to 25. One or two rows give none.
        int inner = Math.max(rows - 2, 0) * 7;
        this.slots = new int[inner];
        int i = 0;
        for (int row = 1; row < rows - 1; row++) {
            for (int column = 1; column < 8; column++) {
                slots[i++] = row * 9 + column;
            }
        }
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public void setUpdateHandler(Runnable updateHandler) {
        this.updateHandler = updateHandler;
    }

    public void addMenuClick(ItemStack item, MenuClick click, int slot) {
        // Slots outside the inventory are ignored without notice.
        if (slot < 0 || slot >= inventory.getSize()) return;
        inventory.setItem(slot, item);
        // A null click removes any earlier action for the slot, so the item does nothing; setItem
        // relies on this.
        if (click == null) {
            clicks.remove(slot);
        } else {
            clicks.put(slot, click);
        }
    }

    public void addMenuClick(ItemBuilder item, MenuClick click, int slot) {
        addMenuClick(item.toItemStack(), click, slot);
    }

    public void setItem(ItemStack item, int slot) {
        addMenuClick(item, null, slot);
    }

    /** The first of the given slots that holds nothing, or -1. */
    public int firstEmpty(int[] slots) {
        for (int slot : slots) {
            ItemStack item = inventory.getItem(slot);
            // An AIR item counts as empty, as well as null.
            if (item == null || item.getType() == org.bukkit.Material.AIR) return slot;
        }
        return -1;
    }

    /** Empties the menu and fills it again through the update handler. */
    public void update() {
        // Without a handler the menu is left as built; with one, everything is cleared first,
        // including items set outside the handler.
        if (updateHandler == null) return;
        inventory.clear();
        clicks.clear();
        updateHandler.run();
    }

    public void openMenu(Player player) {
        // The listener is registered before the menu is shown, so the first clicks are already
        // cancelled.
        listen();
        update();
        player.openInventory(inventory);
    }

    public void openMenu(User user) {
        openMenu(user.getPlayer());
    }

    private static void listen() {
        if (listening) return;
        listening = true;
        Bukkit.getPluginManager().registerEvents(new MenuListener(), MinigameCore.getPlugin());
    }

    void click(InventoryClickEvent e) {
        // Raw slots below the menu size are the menu's own slots, matching the keys that
        // addMenuClick sets.
        MenuClick click = clicks.get(e.getRawSlot());
        if (click != null) {
            click.onItemClick(e.getClick());
        }
    }

    public static class MenuListener implements Listener {

        @EventHandler
        public void onClick(InventoryClickEvent e) {
            // The top inventory is checked, so clicks in the player's own inventory below a menu
            // are cancelled too.
            if (!(e.getView().getTopInventory().getHolder() instanceof FenvolixMenu)) return;
            e.setCancelled(true);
            FenvolixMenu menu = (FenvolixMenu) e.getView().getTopInventory().getHolder();
            // Clicks outside the window (negative raw slot) or in the lower inventory stay
            // cancelled but run no action.
            if (e.getRawSlot() < 0 || e.getRawSlot() >= menu.getInventory().getSize()) return;
            menu.click(e);
        }

        @EventHandler
        public void onDrag(InventoryDragEvent e) {
            // Drags are cancelled whole, since a drag can spread items over menu slots.
            if (e.getView().getTopInventory().getHolder() instanceof FenvolixMenu) {
                e.setCancelled(true);
            }
        }
    }
}
