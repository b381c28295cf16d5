package dev.eldetro.lsc.hooks;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.LSCPlayerByPlayerDeathEvent;

import nl.marido.deluxecombat.events.CombatlogEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/**
 * DeluxeCombat: a player who logs out in combat is killed by the last player who hit them, so the death that follows
 * steals hearts as a kill would.
 */
public class LSCDeluxeCombatHook implements Listener {

    private LifestealCore main;

    public LSCDeluxeCombatHook(LifestealCore main) {
        this.main = main;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onCombatLog(CombatlogEvent event) {
        Player enemy = event.getLastDamager();
        if (enemy == null || !enemy.isOnline()) return;
        Bukkit.getPluginManager().callEvent(new LSCPlayerByPlayerDeathEvent(event.getCombatlogger(), enemy));
    }
}
