/*
 * Adjusts mob behaviour on top of Bukkit events: for the first five seconds after MinigameCore's
 * recorded game start it freezes enderman teleports (on game servers only) and cancels damage to
 * every entity. It also stops non-player entities from targeting each other, removes death
 * experience and tagged drops, and keeps entities tagged as shop, upgrades or cosmetic from
 * burning. The handlers share no state except the start time that gameJustStarted reads.
 */
package net.syneren.minigames.bedwars.core.listeners;

import java.util.concurrent.TimeUnit;

import net.fenvolix.minigames.core.MinigameCore;

import org.bukkit.entity.Enderman;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.EntityTeleportEvent;

public class CommonMobListener implements Listener {

    @EventHandler
    public void onEnderTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof Enderman) || !MinigameCore.isGameServer()) return;
        if (this.gameJustStarted())
            event.setCancelled(true);
    }

    /**
     * True while fewer than 5000 ms have passed since the stored start, so it holds at 4999 ms and
     * not at 5000.
     */
    private boolean gameJustStarted() {
        return System.currentTimeMillis() - MinigameCore.getGameStart() < TimeUnit.SECONDS.toMillis(5);
    }


    @EventHandler(ignoreCancelled = true)
    public void onGolemAttackMobs(EntityTargetLivingEntityEvent event) {
        if (event.getTarget() == null) return;
        // Targeting is cancelled only when neither side is a player, so mob-against-mob fights
        // stop while mobs can still chase players.
        if (event.getEntityType() == EntityType.PLAYER || event.getTarget().getType() == EntityType.PLAYER)
            return;
        event.setCancelled(true);
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent event) {
        event.setDroppedExp(0);
        if (event.getEntity().hasMetadata("no-drops") ||
                event.getEntity().hasMetadata("cosmetic.entity"))
            event.getDrops().clear();
    }

    @EventHandler
    public void onCosmeticDamage(EntityDamageEvent event) {
        if (event.getEntity().hasMetadata("cosmetic.entity") || this.gameJustStarted())
            event.setCancelled(true);
    }

    @EventHandler(ignoreCancelled = true)
    public void onNpcBurn(EntityCombustEvent event) {
        if (event.getEntity() == null) return;
        if (event.getEntity().hasMetadata("shop") ||
                event.getEntity().hasMetadata("upgrades") ||
                event.getEntity().hasMetadata("cosmetic.entity"))
            event.setCancelled(true);
    }
}
