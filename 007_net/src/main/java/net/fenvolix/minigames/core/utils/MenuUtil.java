/*
 * Builds and opens a three-row yes/no confirmation menu for a player. The green item runs the
 * confirm action and then closes the inventory, and the red item runs only the deny action. The
 * two shorter overloads fill in a default confirm line or a default deny action and hand off to
 * the five-argument form.
 */
package net.fenvolix.minigames.core.utils;

import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class MenuUtil {

    /**
     * Fixed once, when the class is first loaded, from whatever server type is set at that moment;
     * later calls to setServerType do not change it.
     */
    private static final Material confirm = MinigameCore.getServerType() == ServerType.FENVOLIX ? Material.STAINED_CLAY : Material.STAINED_GLASS_PANE;

    /**
     * The lower-cased title becomes the confirm line, so the title "Leave Party" shows "Yes, leave
     * party!".
     */
    public static void openConfirm(Player user, String title, Runnable onConfirm) {
        openConfirm(user, title, title.toLowerCase(), onConfirm, user::closeInventory);
    }

    public static void openConfirm(Player user, String title, String confirmLine, Runnable onConfirm) {
        openConfirm(user, title, confirmLine, onConfirm, user::closeInventory);
    }

    public static void openConfirm(Player user, String title, String confirmLine, Runnable onConfirm, Runnable onDeny) {
        FenvolixMenu menu = new FenvolixMenu(title, 3);
        menu.addMenuClick(new ItemBuilder(confirm, 1, DyeColor.GREEN.getWoolData()).setName("&aYes, &l" + confirmLine + "&a!").toItemStack(), click -> {
            onConfirm.run();
            user.closeInventory();
        }, 11);
        // Unlike the green item, this click does not close the inventory itself, so the deny
        // action decides whether the menu closes; the shorter overloads pass closeInventory for
        // that.
        menu.addMenuClick(new ItemBuilder(confirm, 1, DyeColor.RED.getWoolData()).setName("&cNo!").toItemStack(), click -> {
            onDeny.run();
        }, 15);
        menu.openMenu(user);
    }

}
