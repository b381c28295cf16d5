/*
 * Callback run when a menu item is clicked, given the click type.
 */
package net.fenvolix.minigames.api.menu;

import org.bukkit.event.inventory.ClickType;

public interface MenuClick {

    void onItemClick(ClickType clickType);
}
