package dev.eldetro.lsc.hooks;

import com.github.sirblobman.combatlogx.api.event.PlayerPunishEvent;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.LSCPlayerByPlayerDeathEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * CombatLogX: a player punished for logging out in combat is killed by the enemy they fled (the last player among
 * their enemies), so the death that follows steals hearts as a kill would.
 */
public class LSCCombatLogXHook implements Listener {

    private LifestealCore main;

    public LSCCombatLogXHook(LifestealCore main) {
        this.main = main;
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onPunish(PlayerPunishEvent event) {
        Player enemy = null;
        for (Entity entity : event.getPreviousEnemies()) {
            if (entity instanceof Player) enemy = (Player) entity;
        }
        if (enemy == null || !enemy.isOnline()) return;
        Bukkit.getPluginManager().callEvent(new LSCPlayerByPlayerDeathEvent(event.getPlayer(), enemy));
    }
}
