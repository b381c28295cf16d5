/*
 * Applies SkyWars talent effects to bow shots, damage and kill events. Each handler returns early
 * unless the player is a non-spectating `TalentUser`, the state is IN_GAME and the talent is
 * active. It then rolls `getChance` (0 to 100) against the chance of the player's talent level.
 * Damage handlers run at HIGHEST priority and skip cancelled events, so they scale the damage left
 * after lower-priority listeners. Triple Arrow tags its extra arrows with a custom name, and
 * `onTripleArrowHit` uses that name to remove them when they hit.
 */
package net.fenvolix.minigames.core.items.talent.skywars;

import net.fenvolix.minigames.api.talent.TalentUser;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.game.events.GameKillPlayerEvent;
import net.fenvolix.minigames.core.game.state.GameState;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class FenvolixAbilitiesListener implements Listener {

    @EventHandler
    public void onTripleArrowShot(EntityShootBowEvent e) {
        if (!(e.getEntity() instanceof Player)) return;
        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);
        if (user == null || user.isSpectating()) return;
        // Bows whose display name contains any of these four words never fire extra arrows.
        String itemName = user.getItemInHand().hasItemMeta() ? user.getItemInHand().getItemMeta().getDisplayName() : null;
        if (itemName != null) {
            if (itemName.contains("Hermes") || itemName.contains("Medusa") || itemName.contains("Vulcan") || itemName.contains("Thor")) return;
        }
        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.TRIPLE_ARROW)) {
            // A level chance of 25 succeeds on about 25% of shots, because the roll is uniform in
            // [0, 100).
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.TRIPLE_ARROW).getChance()) {
                final Arrow left = user.launchProjectile(Arrow.class);
                final Arrow right = user.launchProjectile(Arrow.class);
                // This tag is what lets `onTripleArrowHit` find these two arrows and remove them.
                left.setCustomName("ArrowKeyName-1920");
                right.setCustomName("ArrowKeyName-1920");
                Arrow arrow = (Arrow) e.getProjectile();
                // The extra arrows copy the critical flag of the original shot.
                if (arrow.isCritical()) {
                    left.setCritical(true);
                    right.setCritical(true);
                }
                // The side offset is applied across the aim: along x when facing north or south,
                // and along z when facing east or west. For example, yaw 100 gives WEST, so the
                // arrows get z ±0.2. An empty direction also takes the x branch.
                if (!getDirection(user.getLocation().getYaw()).equals("EAST") && !getDirection(user.getLocation().getYaw()).equals("WEST")) {
                    left.setVelocity(arrow.getVelocity().add(new Vector(-0.2d, 0d, 0d)));
                    right.setVelocity(arrow.getVelocity().add(new Vector(0.2d, 0d, 0d)));
                } else {
                    left.setVelocity(arrow.getVelocity().add(new Vector(0d, 0d, -0.2d)));
                    right.setVelocity(arrow.getVelocity().add(new Vector(0d, 0d, 0.2d)));
                }
            }
        }
    }


    @EventHandler
    public void onTripleArrowHit(ProjectileHitEvent e) {
        if (!(e.getEntity() instanceof Arrow)) return;
        Arrow arrow = (Arrow) e.getEntity();
        // Only tagged extra arrows are removed; normal arrows stay.
        if (arrow.getCustomName() != null && !arrow.getCustomName().isEmpty()) {
            if (arrow.getCustomName().equals("ArrowKeyName-1920")) {
                arrow.remove();
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAdrenalineBoost(EntityDamageByEntityEvent e) {
        // Only uncancelled player-on-player hits count, and the attacker must not be spectating.
        if (e.isCancelled() || !(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) return;

        GameUser dmg = Users.getUser(e.getDamager(), GameUser.class);
        if (dmg == null || dmg.isSpectating()) return;

        if (e.getDamager() instanceof Player && e.getEntity() instanceof Player) {
            // Adrenaline Boost belongs to the player who was hit: on success they get Speed with
            // amplifier 2 (level III) for 100 ticks, which is 5 seconds.
            TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);

            if (user == null || user.isSpectating())
                return;

            if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.ADRENALINE_BOOST)) {
                if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.ADRENALINE_BOOST).getChance()) {
                    user.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 2));
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFeatherWeight(EntityDamageEvent e) {
        if (e.isCancelled() || e.getCause() != DamageCause.FALL || !(e.getEntity() instanceof Player)) return;

        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);

        if (user == null || user.isSpectating())
            return;
        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.FEATHER_WEIGHT)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.FEATHER_WEIGHT).getChance()) {
                // The talent value cuts the damage by (value+2)% and the result is then multiplied
                // by 0.75. For example, damage 10 with value 3 gives 10 − 0.5 = 9.5, then 7.125.
                e.setDamage(getDamageReduction(e.getDamage(), (int) user.getTalentLevel(FenvolixSkyWarsTalents.FEATHER_WEIGHT).getValue()) * 0.75);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAggressiveMode(EntityDamageByEntityEvent e) {
        if (e.isCancelled() || !(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player)) return;

        GameUser dmg = Users.getUser(e.getDamager(), GameUser.class);
        if (dmg == null || dmg.isSpectating()) return;

        TalentUser user = Users.getUser(dmg, TalentUser.class);

        // Aggressive Mode belongs to the attacker and only works while their health is below 10.
        if (user == null || user.getHealth() >= 10 || user.isSpectating())
            return;

        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.AGGRESSIVE_MODE)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.AGGRESSIVE_MODE).getChance()) {
                // For example, damage 8 with value 3 becomes 8 + 8×0.05 = 8.4.
                e.setDamage(getDamageIncrement(e.getDamage(), (int) user.getTalentLevel(FenvolixSkyWarsTalents.AGGRESSIVE_MODE).getValue()));
            }
        }
    }


    @EventHandler(priority = EventPriority.HIGHEST)
    public void onArrowTank(EntityDamageByEntityEvent e) {
        // Applies only to arrow projectile hits on players; the cut is (value+2)%.
        if (e.isCancelled() || e.getCause() != DamageCause.PROJECTILE || !(e.getEntity() instanceof Player) || !(e.getDamager() instanceof Arrow)) return;
        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);

        if (user == null || user.isSpectating())
            return;

        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.ARROW_TANK)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.ARROW_TANK).getChance()) {
                e.setDamage(getDamageReduction(e.getDamage(), (int) user.getTalentLevel(FenvolixSkyWarsTalents.ARROW_TANK).getValue()));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFireResistance(EntityDamageEvent e) {
        // Covers standing in fire, burning and lava; other causes leave the damage unchanged.
        if (e.isCancelled() || !(e.getCause() == DamageCause.FIRE || e.getCause() == DamageCause.FIRE_TICK || e.getCause() == DamageCause.LAVA) || !(e.getEntity() instanceof Player)) return;

        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);

        if (user == null || user.isSpectating())
            return;

        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.FIRE_RESISTANCE)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.FIRE_RESISTANCE).getChance()) {
                e.setDamage(getDamageReduction(e.getDamage(), (int) user.getTalentLevel(FenvolixSkyWarsTalents.FIRE_RESISTANCE).getValue()));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onWizardAndRefund(EntityShootBowEvent e) {
        if (e.isCancelled() || !(e.getEntity() instanceof Player)) return;
        TalentUser user =  Users.getUser(e.getEntity(), TalentUser.class);

        if (user == null || user.isSpectating())
            return;

        // Refund and Wizard are rolled separately, so one shot can trigger both. Refund adds one
        // arrow to the inventory.
        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.REFUND)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.REFUND).getChance()) {
                user.getInventory().addItem(new ItemStack(Material.ARROW));
            }
        }

        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.WIZARD)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.WIZARD).getChance()) {
                // 2400 fire ticks set the projectile on fire for 120 seconds.
                e.getProjectile().setFireTicks(2400);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSecondBreathe(GameKillPlayerEvent e) {
        if (e.getUser() == null) return;
        TalentUser user = Users.getUser(e.getUser(), TalentUser.class);

        if (user == null || user.isSpectating())
            return;

        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.SECOND_BREATH)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.SECOND_BREATH).getChance()) {
                // On success the event's user gets Regeneration with amplifier 1 (level II) for 80
                // ticks, which is 4 seconds.
                user.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 80, 1));
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onRage(GameKillPlayerEvent e) {
        TalentUser user = Users.getUser(e.getUser(), TalentUser.class);

        if (user == null || user.isSpectating())
            return;

        if (GameState.getState() == GameState.IN_GAME && user.isTalentActive(FenvolixSkyWarsTalents.RAGE)) {
            if (getChance() < user.getTalentLevel(FenvolixSkyWarsTalents.RAGE).getChance()) {
                // The duration is the talent value in seconds: value 5 gives 100 ticks of Strength
                // at level II.
                user.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, (int) (user.getTalentLevel(FenvolixSkyWarsTalents.RAGE).getValue() * 20), 1));
            }
        }
    }

    /**
     * Uniform in [0, 100), compared with talent chances given as percentages.
     */
    private double getChance() {
        return Math.random() * 100;
    }

    /**
     * Cuts damage by (level+2) percent: level 0 removes 2%, and level 98 removes all of it.
     */
    private double getDamageReduction(double damage, int level) {
        return damage - (damage * ((level + 2) / 100.0));
    }

    /**
     * Raises damage by (level+2) percent; this mirrors `getDamageReduction`.
     */
    private double getDamageIncrement(double damage, int level) {
        return damage + (damage * ((level + 2) / 100.0));
    }

    /**
     * Rounds yaw/90 to the nearest whole number: 0 is SOUTH, 90 is WEST, ±180 is NORTH, and −90 or
     * 270 is EAST. A yaw beyond ±450 rounds past ±4 and returns an empty string.
     */
    private String getDirection(Float yaw){
        yaw /= 90;
        yaw = (float) Math.round(yaw);
        if( yaw == -4 || yaw == 0 || yaw == 4 ){
            return "SOUTH";
        } else if( yaw == -1 || yaw == 3 ){
            return "EAST";
        } else if( yaw == -2 || yaw == 2 ){
            return "NORTH";
        } else if( yaw == -3 || yaw == 1 ){
            return "WEST";
        }
        return "";
    }

}
