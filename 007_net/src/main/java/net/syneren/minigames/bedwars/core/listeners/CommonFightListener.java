/*
 * Adjusts damage and explosion knockback in BedWars. At lowest priority, explosion damage is cut
 * to a sixth and fall damage onto hay is halved. At highest priority, TNT and player-shot fireball
 * explosions look up the owning player and push nearby players and primed TNT through Knockback.
 * The owner's teammates and spectating or spawn-protected players are left out, but the owner is
 * not.
 */
package net.syneren.minigames.bedwars.core.listeners;

import java.util.UUID;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.Knockback;
import net.fenvolix.minigames.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class CommonFightListener implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    public void onEntityDamage(EntityDamageEvent e) {
        if (e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION || e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) {
            // Integer-free division, e.g. 12 damage becomes 2.
            e.setDamage(e.getDamage() / 6);
        }

        if (e.getCause() == EntityDamageEvent.DamageCause.FALL) {
            // The block below the entity's feet decides; hay halves the damage, e.g. 10 becomes 5.
            Location loc = e.getEntity().getLocation().clone().subtract(0, 1, 0);
            Block b = loc.getBlock();

            if (b == null)
                return;

            if (b.getType() == Material.HAY_BLOCK)
                e.setDamage(e.getDamage() * 0.5);
        }
    }


    @EventHandler(priority = EventPriority.HIGHEST)
    public void onExplosionKnockback(EntityExplodeEvent e) {
        IngameUser owner = null;
        boolean tnt;

        // Any primed TNT counts as TNT; when its source is not a player, owner stays null.
        if (e.getEntity() instanceof TNTPrimed) {
            if (((TNTPrimed) e.getEntity()).getSource() instanceof Player)
                owner = Users.getUser(((TNTPrimed) e.getEntity()).getSource(), IngameUser.class);
            tnt = true;
        } else if (e.getEntity() instanceof Fireball && ((Fireball) e.getEntity()).getShooter() instanceof Player) {
            owner = Users.getUser((Player) ((Fireball) e.getEntity()).getShooter(), IngameUser.class);
            tnt = false;
        } else {
            return;
        }

        // Without an owner, TNT gets the generic knockback with fixed strengths and fireballs get
        // none.
        if (owner == null) {
            Logger.log("Could not find explosive owner. Explosive type: " + (tnt ? "TNT." : "Fireball."));

            if (tnt) {
                Knockback.onKnockback(e, e.getLocation(), 0.62, 0.62, 0.8, 0.55);
            }
            return;
        }

        final String ownerName = owner.getName();
        final UUID ownerTeam = owner.getTeam().getTeamID();

        final Location sourceLocation = e.getEntity().getLocation();

        // Squared radii: about 4.47 blocks for TNT and 3 for fireballs, measured from the
        // explosive.
        final double boostDistanceSquared = tnt ? 20D : 9D;

        // Candidates come from a box 4 blocks out sideways and 3 up and down; players are then
        // narrowed to the sphere above.
        for (Entity nearbyPlayer : e.getEntity().getNearbyEntities(4, 3, 4)) {
            if (nearbyPlayer instanceof Player) {
                IngameUser user = Users.getUser(nearbyPlayer, IngameUser.class);

                if (user == null || user.isSpectating() || user.isSpawnProtection())
                    continue;

                // Teammates of the owner are skipped, but the owner matches by name and is still
                // pushed.
                if (user.getTeam() != null && user.getTeam().getTeamID().equals(ownerTeam) && !user.getName().equals(ownerName))
                    continue;

                if (sourceLocation.distanceSquared(user.getLocation()) > boostDistanceSquared)
                    continue;

                if (tnt) {
                    Knockback.onTntKnockback(user, sourceLocation);
                } else {
                    Knockback.onFireballKnockback(user, sourceLocation);
                }

            } else if (nearbyPlayer instanceof TNTPrimed) {
                // Nearby primed TNT is pushed too, with no distance or team check.
                if (tnt) {
                    Knockback.onTntKnockback(nearbyPlayer, sourceLocation);
                } else {
                    Knockback.onFireballKnockback(nearbyPlayer, sourceLocation);
                }
            }
        }
    }
}
