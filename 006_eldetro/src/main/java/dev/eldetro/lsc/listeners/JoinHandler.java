/*
 * Keeps each player's lifesteal profile in step with login, join and quit, with all state held in
 * maps on the cache handler reached through main. Pre-login refuses eliminated players unless
 * custom bans are enabled. Join caches the name, then creates a fresh profile or restores an
 * existing one. Quit saves current health, which the next join reads back.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.data.LifestealPlayerProfile;
import dev.eldetro.lsc.data.NameToUUIDProfile;
import dev.eldetro.lsc.items.NewRecipeRegistration;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinHandler implements Listener {

    private LifestealCore main;
    public JoinHandler(LifestealCore main) {
        this.main = main;
    }

    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        Player p = event.getPlayer();
        if (p == null) return;
        UUID uuid = p.getUniqueId();
        if (uuid == null) return;
        // Rebuilt on every join and stored under the UUID, so a renamed player's entry is replaced
        // with the current name.
        NameToUUIDProfile nameToUUIDProfile = new NameToUUIDProfile();
        nameToUUIDProfile.setName(p.getName());
        nameToUUIDProfile.setUUID(p.getUniqueId().toString());
        main.getNHandler().getCacheHandler().getNameAndUUIDs().put(uuid, nameToUUIDProfile);

        // With no profile yet, the new profile is put into the map before the API setters run.
        // Both branches leave an entry for this UUID, which the IP update below relies on.
        if (!main.getNHandler().getCacheHandler().getPlayerHeartsDB().containsKey(uuid)) {
            LifestealPlayerProfile lifestealPlayerProfile = new LifestealPlayerProfile();
            lifestealPlayerProfile.setRespawnAtBeaconLocation("done");
            // Set true so the one-time routine in the else branch does not run on this player's
            // next join.
            lifestealPlayerProfile.setJoinedAfterBan(true);
            lifestealPlayerProfile.setUUID(p.getUniqueId().toString());
            main.getNHandler().getCacheHandler().getPlayerHeartsDB().put(uuid, lifestealPlayerProfile);
            main.getAPI().setPlayerHearts(uuid, main.getNHandler().getCacheHandler().getStarterHearts());
            main.getAPI().setPlayerBantime(uuid, 0);
            main.getAPI().setPlayerEliminated(uuid, false, false);
            main.getAPI().setPlayerMaxHearts(uuid, main.getNHandler().getCacheHandler().getMaximumHearts());
        } else {
            final LifestealPlayerProfile lifestealPlayerProfile = main.getNHandler().getCacheHandler().getPlayerHeartsDB().get(uuid);

            // Zero or fewer hearts resets to the unban amount. Otherwise the stored value is set
            // again unchanged: 7 stays 7 but passes through setPlayerHearts once more.
            if (main.getAPI().getPlayerHearts(uuid) <= 0) {
                main.getAPI().setPlayerHearts(uuid, main.getNHandler().getCacheHandler().getUnbanHearts());
            } else {
                main.getAPI().setPlayerHearts(uuid, main.getAPI().getPlayerHearts(uuid));

            }

            // Bukkit's setHealth throws when the value is above the player's current maximum, for
            // example 20.0 saved while the max is now 10.0. The error is swallowed and health is
            // left as it is.
            try {
                if (lifestealPlayerProfile.getHealthOnLeave() > 0D) {
                    p.setHealth(lifestealPlayerProfile.getHealthOnLeave());
                }
            } catch (Exception ignored) {
            }

            // A false flag triggers a one-time routine. Health is filled and the flag is set.
            // Then, 40 ticks later, every configured respawn command runs from the console with
            // {PLAYER} replaced by the name.
            if (!lifestealPlayerProfile.getJoinedAfterBan()) {
                lifestealPlayerProfile.setJoinedAfterBan(true);
                p.setHealth(p.getMaxHealth());
                lifestealPlayerProfile.setRespawnAtBeaconLocation("done");
                LifestealCore.getScheduler().runTaskLater(() -> {
                    for (String stringCode : main.getNHandler().getCacheHandler().getRespawnCommands()) {
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), stringCode.replace("{PLAYER}", p.getName()));
                    }
                }, 40L);
            }
        }
        main.getNHandler().getCacheHandler().getPlayerHeartsDB().get(uuid).setIP(p.getAddress().getHostString());
        // Recipes are discovered only when all three cache flags are true.
        if (main.getNHandler().getCacheHandler().getRecipeDiscoveryAvailable() && main.getNHandler().getCacheHandler().getAutomaticRecipeDiscovery()) {
            if (main.getNHandler().getCacheHandler().getNewrecipeDiscoveryAvailable()) {
                NewRecipeRegistration.discoverRecipes(main, p);
            }
        }
    }

    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        Player p = event.getPlayer();
        UUID uuid = p.getUniqueId();
        if (uuid == null) return;
        // The saved value is restored on the next join only if it is above zero.
        main.getNHandler().getCacheHandler().getPlayerHeartsDB().get(uuid).setHealthOnLeave(p.getHealth());
    }

    @EventHandler
    public void onPreJoin(final AsyncPlayerPreLoginEvent event) {
        // With custom bans enabled, this listener never blocks a login. Otherwise an eliminated
        // player is kicked with the configured message, with {TIME} filled in by
        // convertSecondsToFormattedString. A NullPointerException during the check lets the login
        // go ahead.
        if (main.getNHandler().getCacheHandler().getCustomBansEnabled()) return;
        UUID uuid = event.getUniqueId();
        if (uuid == null) return;
        try {
            if (main.getAPI().isPlayerEliminated(uuid)) {
                event.disallow(PlayerPreLoginEvent.Result.KICK_OTHER, IridiumColorAPI.process(main.getNHandler().getCacheHandler().getJoinWhileBannedMessage().replace("{TIME}", main.getNUtils().convertSecondsToFormattedString(main.getAPI().getPlayerBantime(uuid)))));
            }
        } catch (NullPointerException ignored) {
        }
    }
}
