/*
 * Handles a player picking up an item by looking up the item's display name in each generator's
 * item map. On the first match the entry is removed, the item's meta is replaced by that of a
 * randomly chosen spooky pumpkin, and the user's collected-pumpkins stat rises by one. If no
 * generator knows the name, the item is turned into air.
 */
package net.renmenex.minigames.bedwars.addons.halloween.handler;

import java.util.concurrent.ThreadLocalRandom;

import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.core.addons.halloween.SpookyPumpkin;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

import org.bukkit.Material;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

/**
 * Turns a pumpkin picked up from a Halloween generator into a spooky pumpkin (rarer ones at the middle), which the
 * shop pays out when its owner opens it.
 */
public class HalloweenHandler implements Listener {

    public static void onPickupItem(PlayerPickupItemEvent e, BedUser user) {
        String name = e.getItem().getItemStack().getItemMeta().getDisplayName();
        for (Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
            // remove both tests for the name and consumes it, so one dropped item can count only
            // once across all generators.
            if (generator.getItems().remove(name) == null) {
                continue;
            }

            boolean middle = generator.getGeneratorType() == GeneratorType.MID;
            // nextDouble lies in [0, 1), so a value above 0.6 picks the rarer kind about 40
            // percent of the time; for example 0.75 gives CRAZY at a MID generator and EPIC at any
            // other.
            double chance = ThreadLocalRandom.current().nextDouble();
            SpookyPumpkin pumpkin = middle
                    ? (chance > 0.6 ? SpookyPumpkin.CRAZY : SpookyPumpkin.UNIQUE)
                    : (chance > 0.6 ? SpookyPumpkin.EPIC : SpookyPumpkin.COMMON);

            e.getItem().getItemStack().setItemMeta(pumpkin.getDrop().getItemMeta());
            user.addStat(Stats.HALLOWEEN_PUMPKINS_COLLECTED, 1);
            return;
        }
        e.getItem().getItemStack().setType(Material.AIR);
    }
}
