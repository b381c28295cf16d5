/*
 * Uses LifestealCoreAPI as another plugin would. It sets Steve's maximum and current hearts, then
 * registers a listener that changes every HeartConsumeEvent to 3 hearts, and checks that using one
 * heart item adds 3.
 */
package dev.eldetro.lsc;

import static dev.eldetro.lsc.Lsc.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eldetro.lsc.api.HeartConsumeEvent;
import dev.eldetro.lsc.api.LifestealCoreAPI;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiTest {
    @TempDir
    File dir;

    @Test
    void anotherPluginReadsAndSetsHeartsAndChangesAHeartsWorth() throws Exception {
        Lsc.start(dir);
        run("join Steve");
        LifestealCoreAPI api = LifestealCore.getInstance().getAPI();
        UUID steve = Bukkit.getPlayer("Steve").getUniqueId();
        api.setPlayerMaxHearts(steve, 30);
        api.setPlayerHearts(steve, 12);
        // Maximum health follows the current hearts, 12 × 2 = 24.0, not the cap of 30.
        assertEquals(24.0, Bukkit.getPlayer("Steve").getMaxHealth());

        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onHeart(HeartConsumeEvent event) {
                event.setHearts(3);
            }
        }, LifestealCore.getInstance());
        run("lifesteal giveitem Steve NORMAL 1 -s");
        assertTrue(api.isHeartItem(Bukkit.getPlayer("Steve").getInventory().getItemInMainHand()));
        assertTrue(run("use Steve").contains("gained 3 heart(s)"));
        // 12 plus the 3 set by the listener.
        assertEquals(15, api.getPlayerHearts(steve));
        assertTrue(run("lifesteal status Steve").contains("hearts 15/30"));
    }
}
