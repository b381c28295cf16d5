package dev.eldetro.lsc.hooks;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.LSCPlayerByPlayerDeathEvent;

import me.NoChance.PvPManager.Events.PlayerCombatLogEvent;
import me.NoChance.PvPManager.PvPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * PvPManager: a player who logs out in combat is killed by the enemy they fled, so the death that follows steals
 * hearts as a kill would.
 */
public class LSCPVPManagerHook implements Listener {

    private LifestealCore main;

    public LSCPVPManagerHook(LifestealCore main) {
        this.main = main;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCombatLog(PlayerCombatLogEvent event) {
        PvPlayer enemy = event.getPvPlayer().getEnemy();
        if (enemy == null) return;
        Player enemyPlayer = enemy.getPlayer();
        if (enemyPlayer == null || !enemyPlayer.isOnline()) return;
        Bukkit.getPluginManager().callEvent(new LSCPlayerByPlayerDeathEvent(event.getPlayer(), enemyPlayer));
    }
}
