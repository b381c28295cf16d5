/*
 * Checks that chests are filled only when opened. Opening an island chest and the middle chest
 * counts two OPEN_CHEST and one OPEN_CHEST_MID. The middle chest, emptied by hand, stays empty
 * when opened again, and after the refill broadcast the next open fills it again.
 */
package net.renmenex.minigames.skywars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Objects;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.syneren.minigames.skywars.common.settings.ChestRefillTimeSetting;

import org.bukkit.block.Chest;
import org.junit.jupiter.api.Test;

/** Island and middle chests are filled when first opened, and again after the refill (here every 60 s). */
class ChestTest extends SkyWarsRound {

    @Test
    void chestsAreFilledAndRefilledOnTime() throws Exception {
        start(null);
        row("Steve", 0);
        row("Alex", 0);
        // Only the interval is set; ChestRefillSetting stays at its default, yet the refill
        // message is still expected below.
        API.getPrivateGameAPI().getSetting(ChestRefillTimeSetting.class).setValue(60);
        run("join Steve", "join Alex", "tick 1250");

        // 32 64 2 is one of the island chests that start() places, and 0 64 0 is the middle chest.
        String island = run("use Steve 32 64 2", "close Steve");
        assertTrue(island.contains("opens \"Chest\""), island);
        run("use Steve 0 64 0", "close Steve");
        SkyUser steve = Users.getUser("Steve", SkyUser.class);
        // Two opens in all, only one of them the middle chest, so the middle count is 1.
        assertEquals(2, steve.getTotalValue(Stats.OPEN_CHEST).intValue());
        assertEquals(1, steve.getTotalValue(Stats.OPEN_CHEST_MID).intValue());

        Chest mid = (Chest) world.getBlockAt(0, 64, 0).getState();
        // Emptying the chest by hand makes a second fill show up: if the open filled it again,
        // some slot would no longer be null.
        mid.getInventory().clear();
        run("use Steve 0 64 0", "close Steve");
        assertTrue(Arrays.stream(mid.getInventory().getContents()).allMatch(Objects::isNull), "a filled chest is not filled twice");
        // 1200 more ticks take the game past the 60 s refill interval, after which the broadcast
        // appears.
        String refill = run("tick 1200");
        assertTrue(refill.contains("Chests have been §c§lrefilled"), refill);
        run("use Steve 0 64 0", "close Steve");
        assertTrue(Arrays.stream(mid.getInventory().getContents()).anyMatch(Objects::nonNull), "the middle chest is filled again");
    }
}
