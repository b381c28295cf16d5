// Stand-in server: opening, clicking in and closing inventories, with their events; an opened inventory is printed
// with its items.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public final class Menus {
    private Menus() {
    }

    /** The open event; when it is not cancelled, the inventory is shown to the player. */
    public static boolean opening(HumanEntity who, InventoryView view) {
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        Inventory top = view.getTopInventory();
        Bukkit.getServer().print("[to " + who.getName() + "] opens \"" + top.getTitle() + "\" (" + top.getSize() + " slots)");
        for (String line : Show.slots(top)) Bukkit.getServer().print("[to " + who.getName() + "]   " + line);
        return true;
    }

    public static void closing(HumanEntity who, InventoryView view) {
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        Bukkit.getServer().print("[to " + who.getName() + "] closes \"" + view.getTitle() + "\"");
    }

    /** A click at a raw slot of the open view: the event, then (unless cancelled) what the click does. */
    public static void click(Player player, int rawSlot, String how) {
        InventoryView view = player.getOpenInventory();
        ClickType type = "right".equals(how) ? ClickType.RIGHT : "shift".equals(how) ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        ItemStack current = view.getItem(rawSlot);
        ItemStack cursor = player.getItemOnCursor().getType().isAir() ? null : player.getItemOnCursor();
        // A right click picks up, places or swaps exactly as a left click does, and items of the
        // same kind are swapped rather than stacked. Bukkit's server instead takes half the stack
        // (PICKUP_HALF) or places one item (PLACE_ONE) on a right click.
        InventoryAction action = type.isShiftClick() ? (current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY)
                : current == null ? (cursor == null ? InventoryAction.NOTHING : InventoryAction.PLACE_ALL)
                : cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.SWAP_WITH_CURSOR;
        SlotType slotType = rawSlot == InventoryView.OUTSIDE ? SlotType.OUTSIDE : rawSlot < view.getTopInventory().getSize() ? SlotType.CONTAINER
                : view.convertSlot(rawSlot) < 9 ? SlotType.QUICKBAR : view.convertSlot(rawSlot) >= 36 ? SlotType.ARMOR : SlotType.CONTAINER;
        InventoryClickEvent event = new InventoryClickEvent(view, slotType, rawSlot, type, action);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || slotType == SlotType.OUTSIDE) return;
        if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
            Inventory other = rawSlot < view.getTopInventory().getSize() ? view.getBottomInventory() : view.getTopInventory();
            view.setItem(rawSlot, null);
            for (ItemStack rest : other.addItem(current).values()) view.setItem(rawSlot, rest);
        } else if (action != InventoryAction.NOTHING) {
            view.setItem(rawSlot, cursor);
            player.setItemOnCursor(current);
        }
    }
}
