/*
 * Turns a right-clicked pumpkin whose display name maps to a SpookyPumpkin into that pumpkin's
 * reward for the clicking SkyUser, counted per item in the stack.
 */
package net.renmenex.minigames.skywars.addons.halloween.listener;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.addons.halloween.SpookyPumpkin;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The spooky pumpkins found in chests (GameUserListener) are handed in by a right click: their coins go to the user.
 */
public class HalloweenHandler implements Listener {

    @EventHandler
    public void onUsePumpkin(PlayerInteractEvent e) {
        // Clicks into the air and onto blocks both count; left clicks are ignored.
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        ItemStack item = e.getItem();
        if (item == null || item.getType() != Material.PUMPKIN || !item.hasItemMeta()) return;
        SpookyPumpkin pumpkin = SpookyPumpkin.fromName(item.getItemMeta().getDisplayName());
        SkyUser user = Users.getUser((Entity) e.getPlayer(), SkyUser.class);
        if (pumpkin == null || user == null) return;
        // Cancelling stops a click on a block from also placing the pumpkin.
        e.setCancelled(true);
        // The whole stack is handed in at once, e.g. a stack of 3 gives addRewardUser(user, 3), so
        // the hand is then emptied rather than reduced by one.
        pumpkin.addRewardUser(user, item.getAmount());
        user.setItemInHand(null);
    }
}
