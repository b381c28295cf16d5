/*
 * Turns shop purchases and currency pickups into statistics. Each event adds to the per-game recap
 * when a recap manager exists, and to the user's running stats in every case. A purchase is
 * counted by the material paid with and by the id of the shop it came from; a pickup is counted by
 * its material.
 */
package net.syneren.minigames.bedwars.core.listeners;

import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.GameCurrencyPickupEvent;
import net.fenvolix.minigames.core.game.events.GameItemPurchaseEvent;
import net.fenvolix.minigames.core.recap.Recapable;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class CommonStatsListener implements Listener {

    @EventHandler
    public void onItemBuy(GameItemPurchaseEvent event) {
        Recapable recapable = MinigameCore.getGameEngine().getRecapManager();
        // A null recap manager skips only the recap entry; the user stats below still update.
        if (recapable != null)
            recapable.addGameStat(event.getUser(), Stats.ITEMS_BOUGHT, 1L);

        // Spent stats grow by the price amount, so paying 24 gold adds 24 to GOLD_SPENT; a price
        // in any other material, such as a monster currency, records nothing here.
        switch (event.getPrice().getType()) {
            case IRON_INGOT:
                event.getUser().addStat(Stats.IRON_SPENT, event.getPrice().getAmount());
                break;
            case GOLD_INGOT:
                event.getUser().addStat(Stats.GOLD_SPENT, event.getPrice().getAmount());
                break;
            case EMERALD:
                event.getUser().addStat(Stats.EMERALD_SPENT, event.getPrice().getAmount());
                break;
            case DIAMOND:
                event.getUser().addStat(Stats.DIAMOND_SPENT, event.getPrice().getAmount());
        }

        // Shop ids 1 to 7 each add one to a category counter; any other id counts toward no
        // category.
        switch (event.getShopId()) {
            case 1:
                event.getUser().addStat(Stats.ARMOR_BOUGHT, 1);
                break;
            case 2:
                event.getUser().addStat(Stats.BLOCKS_BOUGHT, 1);
                break;
            case 3:
                event.getUser().addStat(Stats.MELEE_BOUGHT, 1);
                break;
            case 4:
                event.getUser().addStat(Stats.RANGED_BOUGHT, 1);
                break;
            case 5:
                event.getUser().addStat(Stats.TOOLS_BOUGHT, 1);
                break;
            case 6:
                event.getUser().addStat(Stats.UTILITY_BOUGHT, 1);
                break;
            case 7:
                event.getUser().addStat(Stats.POTIONS_BOUGHT, 1);
        }
    }

    @EventHandler
    public void onResourcePickup(GameCurrencyPickupEvent event) {
        Recapable recapable = MinigameCore.getGameEngine().getRecapManager();
        if (recapable != null)
            recapable.addGameStat(event.getUser(), Stats.RESOURCES_COLLECTED, event.getItemStack().getAmount());
        // The recap gets the stack size, but the material counters rise by one per pickup: a stack
        // of 3 iron adds 3 to RESOURCES_COLLECTED and 1 to IRON_COLLECTED.
        switch (event.getItemStack().getType()) {
            case IRON_INGOT:
                event.getUser().addStat(Stats.IRON_COLLECTED, 1);
                return;
            case GOLD_INGOT:
                event.getUser().addStat(Stats.GOLD_COLLECTED, 1);
                return;
            case EMERALD:
                event.getUser().addStat(Stats.EMERALD_COLLECTED, 1);
                return;
            case DIAMOND:
                event.getUser().addStat(Stats.DIAMOND_COLLECTED, 1);
        }
    }
}
