/*
 * Opens an editable chest for an admin, holding clones of the current reward pool; MenuListener's
 * close handler reads back whatever is left and stores it as the new pool.
 */
package ru.bridelia.pmgrougarden.menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.util.ColorUtil;

public class EditMenu {
    private final PmGrouGarden plugin;
    private final RewardDataManager rewardData;

    public EditMenu(PmGrouGarden plugin, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.rewardData = rewardData;
    }

    // The reward pool, to be changed by moving items in and out; saved when closed (MenuListener)
    public void open(Player player) {
        // Bukkit requires a size that is a multiple of 9 from 9 to 54 here.
        Inventory inventory = Bukkit.createInventory(null, plugin.getConfig().getInt("edit-menu.size", 54),
                ColorUtil.color(plugin.getConfig().getString("edit-menu.title", "Редактор наград")));
        // addItem merges similar stacks and skips items that do not fit, so closing the editor
        // saves only what it holds.
        for (ItemStack item : rewardData.getRewards()) inventory.addItem(item.clone());
        player.openInventory(inventory);
    }
}
