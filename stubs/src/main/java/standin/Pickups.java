// Stand-in server: a player picks up the items lying near him (verb `pickup NAME`) or drops one (verb
// `drop NAME [slot]`, the held slot by default), with the 1.8 events PlayerPickupItemEvent and PlayerDropItemEvent.
package standin;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public final class Pickups {
    private Pickups() {
    }

    /** Every item within reach (1.5 blocks around, from 1 below the feet to the head) whose pickup delay (in ticks) is over. */
    public static void pickup(Player player) {
        Location at = player.getLocation();
        for (Entity e : player.getWorld().getEntities()) {
            if (!(e instanceof Item) || e.isDead()) continue;
            Item item = (Item) e;
            Location l = item.getLocation();
            if (Math.abs(l.getX() - at.getX()) > 1.5 || Math.abs(l.getZ() - at.getZ()) > 1.5 || l.getY() - at.getY() > 2.0 || at.getY() - l.getY() > 1.0) continue;
            // the delay counts down with the ticks since the item appeared
            if (item.getPickupDelay() > item.getTicksLived()) continue;
            ItemStack stack = item.getItemStack();
            PlayerPickupItemEvent event = new PlayerPickupItemEvent(player, item, 0);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled() || item.isDead()) continue;
            Map<Integer, ItemStack> left = player.getInventory().addItem(item.getItemStack());
            Bukkit.getServer().print("[to " + player.getName() + "] picked up " + Show.item(stack));
            if (left.isEmpty()) {
                item.remove();
            } else {
                item.setItemStack(left.values().iterator().next());
            }
        }
    }

    public static void drop(Player player, int slot) {
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack == null) {
            Bukkit.getServer().print("[to " + player.getName() + "] nothing to drop in slot " + slot);
            return;
        }
        player.getInventory().setItem(slot, null);
        Item item = player.getWorld().dropItem(player.getEyeLocation(), stack);
        item.setPickupDelay(40);
        PlayerDropItemEvent event = new PlayerDropItemEvent(player, item);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            item.remove();
            player.getInventory().setItem(slot, stack);
            Bukkit.getServer().print("[to " + player.getName() + "] cannot drop " + Show.item(stack));
        }
    }
}
