/*
 * Defines the per-mode generator contract as a Bukkit listener: a load hook, how many ticks a
 * currency at a given level takes to spawn, and whether an emerald should drop. The default pickup
 * routine is reached from the manager's pickup listener for items whose display name ends in
 * GENERATOR. It matches the item's display name against each generator's item map and removes that
 * entry. It then fires a currency pickup event, and either records mission progress or gives
 * copies of the item to nearby players.
 */
package net.renmenex.minigames.bedwars.generator;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.events.GameCurrencyPickupEvent;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public interface GeneratorHandler extends Listener {

    void onLoad();

    int getTicks(Currency type, int level);

    boolean shouldDropEmerald(int level, int ticks);

    default void onPickupItem(PlayerPickupItemEvent e, BedUser user) {
        // The display name is the key that generators use to track their spawned items; the first
        // generator holding it claims the pickup and the method returns.
        String name = e.getItem().getItemStack().getItemMeta().getDisplayName();
        for (Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
            if (generator.getItems().containsKey(name)) {
                generator.getItems().remove(name);
                try {
                    Currency currency = Currency.fromMaterial(e.getItem().getItemStack().getType());
                    if (currency == null) {
                        // break leaves the generator loop rather than the method, so an item whose
                        // material maps to no currency falls through to being turned into air
                        // below.
                        break;
                    }
                    Bukkit.getServer().getPluginManager()
                            .callEvent(new GameCurrencyPickupEvent(user,
                                    e.getItem().getItemStack(), currency.getName()));
                    // Overwrites the tracking display name with the currency's own drop meta, so
                    // the stack the player receives looks like a plain currency item.
                    e.getItem().getItemStack().setItemMeta(currency.getItemDrop().getItemMeta());

                    if (currency == Currency.UPGRADES) {
                        user.addProgress(MissionJob.BEDWARS_PICKUP_DIAMOND, 1);
                    } else if (currency == Currency.MID) {
                        user.addProgress(MissionJob.BEDWARS_PICKUP_EMERALD, 1);
                    } else {
                        // For every other currency the pickup is shared: each non-spectating
                        // BedUser within 1.5 blocks of the picker also receives the same stack.
                        for (Entity entity : e.getPlayer().getNearbyEntities(1.5, 1.5, 1.5)) {
                            if (entity instanceof Player) {
                                BedUser extra = Users.getUser(entity, BedUser.class);
                                if (extra != null) {
                                    if (!extra.isSpectating()) {
                                        extra.getInventory()
                                                .addItem(new ItemStack[]{e.getItem().getItemStack()});
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception exc) {
                    // Any failure here cancels the pickup and leaves the item on the ground, but
                    // its entry has already been removed from the generator's map.
                    e.setCancelled(true);
                }
                return;
            }
        }
        // Reached when no generator holds the name or the currency lookup fails.
        e.getItem().getItemStack().setType(Material.AIR);
    }

}
