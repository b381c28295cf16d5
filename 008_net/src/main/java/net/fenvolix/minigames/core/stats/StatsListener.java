/*
 * Counts per-player gameplay statistics by calling addStat from Bukkit and game events. Every
 * handler runs at MONITOR priority with ignoreCancelled, so it sees only events that other
 * listeners let through and never changes them. Each handler resolves the player through
 * Users.getUser and returns when none is found; some also skip spectators or non-IN_GAME states.
 * Block placing and breaking are also reported to the game engine's recap manager when one exists.
 * Kills are classified by kill reason and the type of the raw killing entity, and thrown potions
 * by checking their effects against negativeEffectTypeIds.
 */
package net.fenvolix.minigames.core.stats;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.fenvolix.minigames.api.stats.StatsUser;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.AnvilUseEvent;
import net.fenvolix.minigames.core.game.events.GameKillPlayerEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.recap.Recapable;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.ThrownExpBottle;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StatsListener implements Listener {

    /**
     * Shared lookup for the handlers that need only a GameUser; returns null for entities without
     * one.
     */
    private GameUser getUser(Entity player) {
        return Users.getUser(player, GameUser.class);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent e) {
        IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
        if (user == null || user.isSpectating()) {
            return;
        }
        // Placed water blocks are not counted as placed blocks.
        if (e.getBlock().getType() == Material.STATIONARY_WATER || e.getBlock().getType() == Material.WATER) {
            return;
        }
        user.addStat(Stats.BLOCKS_PLACED, 1);
        // The recap manager can be null, in which case only the player's persistent stat is
        // updated.
        Recapable recapable = MinigameCore.getGameEngine().getRecapManager();
        if (recapable != null)
            recapable.addGameStat(user, Stats.BLOCKS_PLACED, 1L);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) {
        IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
        if (user == null || user.isSpectating()) {
            return;
        }
        user.addStat(Stats.BLOCKS_MINED, 1);
        Recapable recapable = MinigameCore.getGameEngine().getRecapManager();
        if (recapable != null)
            recapable.addGameStat(user, Stats.BLOCKS_MINED, 1L);
    }

    /**
     * Credits the event's user, the killer, with one kill stat chosen from the reason. Reasons
     * without a case, and killer entity types outside the inner switches, add nothing.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onKill(GameKillPlayerEvent e) {
        StatsUser user = getUser(e.getUser());
        if (user == null) return;
        if (e.getTarget() == null) {
            return;
        }
        switch (e.getKillReason()) {
            case DEFAULT:
                // A missing raw killer or a player counts as melee. Any other entity is classified
                // by its type, so a TNT kill increments TNT_KILLS instead.
                if (e.getRawKiller() == null || e.getRawKiller() instanceof Player) {
                    user.addStat(Stats.MELEE_KILLS, 1);
                    break;
                }
                switch (e.getRawKiller().getType()) {
                    case PRIMED_TNT:
                        user.addStat(Stats.TNT_KILLS, 1);
                        break;
                    case FIREBALL:
                        user.addStat(Stats.FIREBALL_KILLS, 1);
                        break;
                }
                break;
            case FIST:
                user.addStat(Stats.FIST_KILLS, 1);
                break;
            case VOID:
                user.addStat(Stats.VOID_KILLS, 1);
                break;
            case BOW:
                user.addStat(Stats.BOW_KILLS, 1);
                break;
            case SUMMONED_ENTITY: {
                if (e.getRawKiller() == null) break;
                switch (e.getRawKiller().getType()) {
                    case WOLF:
                        user.addStat(Stats.WOLF_KILLS, 1);
                        break;
                    case IRON_GOLEM:
                        user.addStat(Stats.IRON_GOLEM_KILLS, 1);
                        break;
                    case SILVERFISH:
                        user.addStat(Stats.SILVERFISH_KILLS, 1);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Only projectiles launched by players are counted, and each launch adds to at most one
     * category except potions.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onProjectileThrown(ProjectileLaunchEvent e) {
        Projectile entity = e.getEntity();
        if (!(entity.getShooter() instanceof Player)) return;

        StatsUser shooter = getUser(((Player) e.getEntity().getShooter()));
        if (shooter == null) {
            return;
        }

        if (entity instanceof Egg || entity instanceof Snowball) {
            shooter.addStat(Stats.PROJECTILE_THROWN, 1);
        } else if (entity instanceof ThrownExpBottle) {
            shooter.addStat(Stats.EXP_BOTTLE_THROWN, 1);
        } else if (entity instanceof EnderPearl) {
            shooter.addStat(Stats.ENDER_PEARLS_THROWN, 1);
        } else if (entity instanceof ThrownPotion) {
            // A splash potion can count as both a debuff and a buff. For example, one with Poison
            // and Speed increments DEBUFFS_THROWN and BUFFS_THROWN. A potion with no effects
            // counts as neither.
            boolean anyNegative = false;
            boolean anyPositive = false;
            for (PotionEffect effect : ((ThrownPotion) entity).getEffects()) {
                if (isNegative(effect.getType())) {
                    anyNegative = true;
                } else anyPositive = true;
            }
            if (anyNegative)
                shooter.addStat(Stats.DEBUFFS_THROWN, 1);
            if (anyPositive)
                shooter.addStat(Stats.BUFFS_THROWN, 1);
        }
    }


    /**
     * Harmful effect types stored by numeric id; any effect not listed here is treated as positive
     * by isNegative.
     */
    private static final Set<Integer> negativeEffectTypeIds = Stream.of(PotionEffectType.BLINDNESS, PotionEffectType.POISON, PotionEffectType.SLOW, PotionEffectType.SLOW_DIGGING, PotionEffectType.HARM, PotionEffectType.WEAKNESS, PotionEffectType.CONFUSION, PotionEffectType.HUNGER, PotionEffectType.WITHER).map(PotionEffectType::getId).collect(Collectors.toSet());


    private boolean isNegative(PotionEffectType type) {
        return negativeEffectTypeIds.contains(type.getId());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onRod(PlayerFishEvent e) {
        // FISHING is the state when the line is cast out, so only casts are counted; catches and
        // reel-in states return early.
        if (e.getState() != PlayerFishEvent.State.FISHING) {
            return;
        }
        IngameUser u = Users.getUser(e.getPlayer(), IngameUser.class);
        if (u == null || u.isSpectating()) return;
        u.addStat(Stats.FISHING_ROD_REELED, 1);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onConsume(PlayerItemConsumeEvent e) {
        ItemStack consumed = e.getItem();
        GameUser u = getUser((e.getPlayer()));
        if (u == null) {
            return;
        }
        // Anything consumed that is not a potion counts as food, including milk buckets. A golden
        // apple with durability above 0 is the enchanted variant, so it adds FOOD_EATEN,
        // GOLDEN_APPLES_EATEN and ENCHANTED_GOLDEN_APPLES_EATEN together.
        if (consumed.getType() == Material.POTION) {
            u.addStat(Stats.POTIONS_DRUNK, 1);
        } else {
            u.addStat(Stats.FOOD_EATEN, 1);
            if (consumed.getType() == Material.GOLDEN_APPLE) {
                u.addStat(Stats.GOLDEN_APPLES_EATEN, 1);
                if (consumed.getDurability() > 0) {
                    u.addStat(Stats.ENCHANTED_GOLDEN_APPLES_EATEN, 1);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onLevelUp(PlayerLevelChangeEvent e) {
        IngameUser u = Users.getUser(e.getPlayer(), IngameUser.class);
        if (u == null || u.isSpectating()) return;
        if (!GameState.currentState(GameState.IN_GAME)) {
            return;
        }
        // Only increases are counted, as the difference. Going from level 3 to 7 adds 4, while
        // spending levels on enchanting adds nothing.
        if (e.getNewLevel() <= e.getOldLevel()) {
            return;
        }
        u.addStat(Stats.LEVELS_GAINED, e.getNewLevel() - e.getOldLevel());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEnchant(EnchantItemEvent e) {
        GameUser u = getUser(e.getEnchanter());
        if (u == null) {
            return;
        }

        u.addStat(Stats.ITEMS_ENCHANTED, 1);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onUseAnvil(AnvilUseEvent e) {
        GameUser u = getUser(e.getWhoClicked());
        if (u == null) {
            return;
        }

        u.addStat(Stats.ANVIL_USED, 1);
    }

    /**
     * Counts arrows fired by players. Arrows from a player with no IngameUser are skipped.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBowShoot(EntityShootBowEvent e) {
        if (e.getEntity() instanceof Player && e.getProjectile() instanceof Arrow) {
            IngameUser shooter = Users.getUser(e.getEntity(), IngameUser.class);
            if (shooter == null) return;

            shooter.addStat(Stats.ARROWS_SHOT, 1);
        }
    }

    /**
     * Counts arrows that hit a non-spectating player who has a GameUser. The shooter must also be
     * a player with an IngameUser, but the shooter's spectator state is not checked.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onArrowHit(EntityDamageByEntityEvent e) {
        if (e.getEntity() instanceof Player && e.getDamager() instanceof Arrow && ((Projectile) e.getDamager()).getShooter() instanceof Player) {
            IngameUser shooter = Users.getUser(((Player) ((Projectile) e.getDamager()).getShooter()), IngameUser.class);
            if (shooter == null) return;

            GameUser target = getUser(e.getEntity());
            if (target == null || target.isSpectating()) return;

            shooter.addStat(Stats.ARROWS_HIT, 1);
        }
    }
}
