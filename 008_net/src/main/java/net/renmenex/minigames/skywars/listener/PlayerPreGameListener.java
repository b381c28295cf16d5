/*
 * Cancels player actions according to the game state. Inventory clicks and item drops are blocked
 * in the lobby and while starting, pickups before the game, all damage outside IN_GAME, and every
 * change to rain. During the game it also spares each player's first fall damage, raises void
 * damage, and opens the SkyWars team selector when the polar selector is used.
 */
package net.renmenex.minigames.skywars.listener;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.polar.PolarTeamSelectorUseEvent;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.team.SkyWarsTeamManager;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class PlayerPreGameListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (GameState.getState() == GameState.IN_LOBBY || GameState.getState() == GameState.STARTING) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        if (GameState.getState() == GameState.IN_LOBBY || GameState.getState() == GameState.STARTING) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // Any entity, player or not, is immune to damage in every state other than IN_GAME.
        if (GameState.getState() != GameState.IN_GAME) {
            e.setCancelled(true);
            return;
        }

        if (!(e.getEntity() instanceof Player)) {
            return;
        }

        SkyUser sk = Users.getUser((Entity) e.getEntity(), SkyUser.class);
        // Untracked players and spectators take no damage even during the game.
        if (sk == null || sk.isSpectating()) {
            e.setCancelled(true);
            return;
        }
        // Only the first fall damage is cancelled; isFallen then stays true, so later falls hurt.
        if (GameState.getState() == GameState.IN_GAME && e.getCause() == EntityDamageEvent.DamageCause.FALL && e.getEntity() instanceof Player && !sk.isFallen()) {
            e.setCancelled(true);
            sk.setFallen(true);
        }

        if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
            // Void damage is set to a flat 500 regardless of the original amount.
            e.setDamage(500);
        }
    }

    @EventHandler
    public void onWeather(WeatherChangeEvent e) {
        // Only changes toward rain are cancelled; clearing the weather is allowed.
        if (e.toWeatherState()) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        if (!GameState.isPreGame()) {
            return;
        }
        // Besides cancelling, the item entity is removed, so items touched before the game vanish.
        e.setCancelled(true);
        e.getItem().remove();
    }

    @EventHandler
    public void onPolarTeam(PolarTeamSelectorUseEvent e) {
        // The team manager is cast to SkyWarsTeamManager to open the selector for a tracked,
        // non-spectating user.
        SkyUser sk = Users.getUser(e.getPlayer(), SkyUser.class);
        if (sk == null || sk.isSpectating()) {
            return;
        }
        ((SkyWarsTeamManager) MinigameCore.getTeamManager()).openTeamSelector(sk);
    }
}
