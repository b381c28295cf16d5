/*
 * On a player's death, checks the victim's off-hand item against the saved pairs, and gives the
 * killer a copy of the paired reward. Items that do not fit in the killer's inventory are dropped
 * at the killer's position, and the DROP_HINT message is sent if enabled. The victim's own drops
 * are left untouched.
 */
package ru.bridelia.pmoscolki;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

/**
 * DeathListener — выдача лута при убийстве
 */
public class DeathListener implements Listener {
    private final DBManager db;
    private final ConfigManager config;

    public DeathListener(DBManager db, ConfigManager config) {
        this.db = db;
        this.config = config;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        Player dead = e.getEntity();
        ItemStack inOffHand = dead.getInventory().getItemInOffHand();
        if (inOffHand == null || inOffHand.getType().isAir()) return;

        // The lookup key ignores stack size, so any amount of a matching shard counts.
        if (!db.hasPair(inOffHand)) return;
        ItemStack dropItem = db.getPair(inOffHand);
        if (dropItem == null || dropItem.getType().isAir()) return;

        // Deaths without a player killer, such as falls, give no reward.
        Player killer = dead.getKiller();
        if (killer != null && killer.isOnline()) {
            // Adds a clone so the stack held in the loaded YAML is never changed; the returned map
            // holds the leftovers.
            HashMap<Integer, ItemStack> notFit = killer.getInventory().addItem(dropItem.clone());
            if (!notFit.isEmpty()) {
                for (ItemStack is : notFit.values()) {
                    killer.getWorld().dropItemNaturally(killer.getLocation(), is);
                }
            }
            String msg = config.getMessage("DROP_HINT", "§aВы получили особый предмет за убийство игрока с шаром!");
            if (msg != null && !msg.isEmpty()) killer.sendMessage(msg);
        }
    }
}
