/*
 * Bukkit event handlers shared by game servers. They pay out rewards from reward events, add
 * effects to projectiles that players launch, reopen map voting when a game ends, and stop
 * spectators from dealing or taking hits, stepping on pressure plates, clicking entities, being
 * targeted by mobs or losing food. Most handlers look up the player's user record through
 * Users.getUser with a user type and return early when none exists. The class keeps no fields, and
 * cleanup does nothing here.
 */
package net.fenvolix.minigames.core.game.common.listeners;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.GameEndEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerReceiveRewardEvent;
import net.fenvolix.minigames.core.game.reward.GameRewardType;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.ProjectileTrail;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.particle.ParticleEffect;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.FixedMetadataValue;

public abstract class AbstractGameUserListener implements Listener {

    @EventHandler
    public void onReceiveExpOrCoins(GamePlayerReceiveRewardEvent e) {
        GameRewardType rewardType = e.getReward().getRewardType();

        // Each reward type feeds its own user counter; a type other than EXP, COINS or BRAINS
        // matches no case and grants nothing.
        switch (rewardType) {
            case EXP:
                e.getUser().addGamesExperience(e.getAmount());

                break;
            case COINS:
                e.getUser().addCoinsGame(e.getAmount(), true);

                break;
            case BRAINS:
                e.getUser().addBrains(e.getAmount());

                break;
        }
    }

    @EventHandler
    public void onProjectileLaunchEvent(ProjectileLaunchEvent e){
        // Projectiles fired by dispensers or mobs have a non-player shooter and are ignored.
        if(!(e.getEntity().getShooter() instanceof Player)) return;

        Player player = (Player) e.getEntity().getShooter();
        Projectile entity = e.getEntity();

        IngameCosmeticUser user = Users.getUser(player, IngameCosmeticUser.class);
        // A shooter with no in-game cosmetic user record gets neither the freezer effect nor a
        // trail.
        if (user == null) return;

        // Only arrows, snowballs and eggs get effects; other projectiles such as ender pearls pass
        // through untouched.
        if(!(entity instanceof Arrow || entity instanceof Snowball || entity instanceof Egg))return;

        // The held item is matched by its coloured display name; hasItemMeta is checked first
        // because an item without meta has no display name to read.
        if(user.getItemInHand().hasItemMeta() && Utils.color("&9Freezer").equals(user.getItemInHand().getItemMeta().getDisplayName())){
            // Tags the projectile with a freezer-projectile metadata flag owned by the core
            // plugin, readable later from the entity.
            entity.setMetadata("freezer-projectile", new FixedMetadataValue(MinigameCore.getPlugin(), true));

            // Every 2 ticks, starting 2 ticks after launch, snow particles are drawn at the
            // projectile's position until it dies or lands; calling cancel inside run stops the
            // repeating task.
            new SynerenRunnable(){
                @Override
                public void run() {
                    if(entity.isDead() || entity.isOnGround()){
                        cancel();
                        return;
                    }

                    ParticleEffect.SNOW_SHOVEL.display(0.01F, 0.01F, 0.01F, 0.01F, 3, entity.getLocation());
                }
            }.runTaskTimer(2, 2);

            // Returning here means a freezer shot never also gets the player's selected trail.
            return;
        }

        if(user.getSelectedArrowTrail() instanceof ProjectileTrail){
            ProjectileTrail trail = (ProjectileTrail)user.getSelectedArrowTrail();
            // The trail is started 2 ticks after launch through the scheduler and receives both
            // the user and the projectile.
            Schedulers.runTaskLater(() -> trail.run(user, entity), 2L);
        }
    }

    @EventHandler
    public void onGameEnd(GameEndEvent e) {
        // Each game user whose map voting was disabled has it re-enabled and is sent the map
        // rating 6 ticks later; users already allowed to vote are not sent the rating here.
        for (GameUser user : Users.getUserList(GameUser.class)) {
            if (!user.isMapVoteAllowed()) {
                user.setMapVoteAllowed(true);

                Schedulers.runTaskLater(() -> MinigameCore.getGameEngine().getMapVote().sendMapRating(user), 6L);
            }
        }
    }

    @EventHandler
    public void onArmorStandClick(PlayerArmorStandManipulateEvent e) {
        // Players can manipulate visible armor stands but not invisible ones.
        if (!e.getRightClicked().isVisible()) e.setCancelled(true);
    }

    @EventHandler
    public void onTeleportEvent(PlayerTeleportEvent e) {
        // Teleports with the SPECTATE cause, such as a spectator-mode player clicking another
        // entity, are blocked only while the game is in progress.
        if (GameState.getState() != GameState.IN_GAME) return;

        if (e.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE) e.setCancelled(true);
    }

    @EventHandler
    public void onHunger(FoodLevelChangeEvent e) {
        GameUser user = Users.getUser((Entity) e.getEntity(), GameUser.class);

        // Players without a game user record, and spectators, keep a full food bar: the change is
        // cancelled and the level is set to 20, the maximum.
        if (user == null || user.isSpectating()) {
            e.setCancelled(true);
            e.setFoodLevel(20);
        }
    }

    @EventHandler
    public void onSpectatorDamage(EntityDamageByEntityEvent e) {
        GameUser target = Users.getUser(e.getEntity(), GameUser.class);
        GameUser damager = Users.getUser(e.getDamager(), GameUser.class);

        // The two checks are independent, so the hit is cancelled when either side is a spectator;
        // an entity with no game user gives null and does not block the hit.
        if (target != null && target.isSpectating()) {
            e.setCancelled(true);
        }

        if (damager != null && damager.isSpectating()) {
            e.setCancelled(true);
        }
    }

    /**
     * Shares its name with the armor stand handler above but takes a different event type, so both
     * are registered; this one blocks spectators' right-clicks on any entity.
     */
    @EventHandler
    public void onArmorStandClick(PlayerInteractAtEntityEvent e) {
        GameUser target = Users.getUser(e.getPlayer(), GameUser.class);
        if (target == null) return;
        if (target.isSpectating()) e.setCancelled(true);
    }

    @EventHandler
    public void onSpectatorInteract(PlayerInteractEvent e) {
        // Only PHYSICAL actions, such as stepping on pressure plates or trampling farmland, are
        // blocked for spectators; clicks are not handled here.
        if (e.getAction() != Action.PHYSICAL) return;

        GameUser target = Users.getUser(e.getPlayer(), GameUser.class);
        if (target == null) return;
        if (target.isSpectating()) e.setCancelled(true);
    }

    @EventHandler
    public void onEntityTarget(EntityTargetEvent e) {
        // Stops mobs from targeting spectators; a target with no game user is left alone.
        GameUser user = Users.getUser(e.getTarget(), GameUser.class);
        if (user == null) return;
        if (user.isSpectating()) e.setCancelled(true);
    }

    /**
     * Empty hook that subclasses can override to release their own state.
     */
    public void cleanup() {}
}
