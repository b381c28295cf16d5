/*
 * Applies SkyWars talent effects by reacting to bow shots, arrow impacts, entity damage and game
 * deaths. Every handler resolves the relevant player through Users.getUser, leaves when there is
 * none, and otherwise requires a non-spectating user and the IN_GAME state. Most handlers also
 * require the talent to be both owned and active, then roll getChance against the chance of the
 * user's talent level. A successful roll changes the event damage, adds a potion effect, spawns
 * extra arrows or heals the user. Extra triple-shot arrows carry a shared custom name so that
 * onTripleArrowHit can find and remove them when they land.
 */
package net.fenvolix.minigames.core.items.talent.skywars;

import net.fenvolix.minigames.api.talent.TalentUser;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.game.events.GamePlayerDeathEvent;
import net.fenvolix.minigames.core.game.state.GameState;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class PikaAbilitiesListener implements Listener {

    /**
     * Fires two extra arrows from the shooter alongside the normal shot. Each copies the real
     * arrow's velocity plus a sideways offset of 0.2, so the three arrows fan out.
     */
    @EventHandler
    public void onTripleArrowShot(EntityShootBowEvent e) {
        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);
        if (user == null) {
            return;
        }
        if (user.isSpectating()) {
            return;
        }

        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        // getChance gives a value in [0, 100), so a level chance of 25 succeeds on roughly a
        // quarter of shots; a chance of 0 never succeeds.
        if (user.hasTalent(PikaSkyWarsTalents.TRIPLE_ARROW) && user.isTalentActive(PikaSkyWarsTalents.TRIPLE_ARROW) && getChance() < user.getTalentLevel(PikaSkyWarsTalents.TRIPLE_ARROW).getChance()) {
            Arrow arrow1 = user.launchProjectile(Arrow.class);
            Arrow arrow2 = user.launchProjectile(Arrow.class);
            // The tag is the only link to onTripleArrowHit, which removes arrows carrying exactly
            // this name on impact. Both strings must stay identical.
            arrow1.setCustomName("ArrowKeyName-1920");
            arrow2.setCustomName("ArrowKeyName-1920");

            Arrow arrow = (Arrow) e.getProjectile();

            // The extra arrows inherit the critical flag, which the bow sets on a fully drawn
            // shot.
            if (arrow.isCritical()) {
                arrow1.setCritical(true);
                arrow2.setCritical(true);
            }
            // The offset must be perpendicular to the flight path. Facing north or south, the
            // arrow mostly travels along Z, so the spread goes on X; facing east or west, it goes
            // on Z. An empty direction string falls into the X branch.
            if (!getDirection(user.getLocation().getYaw()).equals("EAST") && !getDirection(user.getLocation().getYaw()).equals("WEST")) {
                arrow1.setVelocity(arrow.getVelocity().add(new Vector(-0.2, 0, 0)));
                arrow2.setVelocity(arrow.getVelocity().add(new Vector(0.2, 0, 0)));
            } else {
                arrow1.setVelocity(arrow.getVelocity().add(new Vector(0, 0, -0.2)));
                arrow2.setVelocity(arrow.getVelocity().add(new Vector(0, 0, 0.2)));
            }
        }
    }

    /**
     * Removes any arrow tagged by onTripleArrowShot as soon as it hits something. Arrows with no
     * name or an empty name are left alone.
     */
    @EventHandler
    public void onTripleArrowHit(ProjectileHitEvent e) {
        if (!(e.getEntity() instanceof Arrow)) {
            return;
        }
        Arrow arrow = (Arrow) e.getEntity();
        if (arrow.getCustomName() == null || arrow.getCustomName().isEmpty()) {
            return;
        }

        if (arrow.getCustomName().equals("ArrowKeyName-1920")) {
            arrow.remove();
        }
    }

    /**
     * Grants the hit player Speed at amplifier 2 (level III) for 100 ticks, which is five seconds.
     * It needs a damager that resolves to a non-spectating game user and a victim who owns the
     * active talent.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEscapist(EntityDamageByEntityEvent e) {
        if (e.isCancelled()) {
            return;
        }

        GameUser dmg = Users.getUser(e.getDamager(), GameUser.class);
        if (dmg == null || dmg.isSpectating()) {
            return;
        }

        if (!(e.getEntity() instanceof Player)) return;

        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);

        if (user == null) {
            return;
        }
        if (user.isSpectating()) {
            return;
        }

        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        if (!(user.hasTalent(PikaSkyWarsTalents.ESCAPIST))) return;
        if (!user.isTalentActive(PikaSkyWarsTalents.ESCAPIST)) return;

        if (getChance() < user.getTalentLevel(PikaSkyWarsTalents.ESCAPIST).getChance()) {
            user.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 2));
        }
    }

    /**
     * Raises the damage of arrows shot by a player who owns the talent. For example, 6 damage with
     * a level value of 20 becomes 6 + 6 × 0.2 = 7.2.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onSniper(EntityDamageByEntityEvent e) {
        if (e.isCancelled()) {
            return;
        }

        if (!(e.getEntity() instanceof Player)) return;

        if (!(e.getDamager() instanceof Arrow)) return;

        // The shooter is checked before the cast on the next line, so arrows from dispensers or
        // mobs are skipped.
        if (!(((Arrow) e.getDamager()).getShooter() instanceof Player)) return;

        TalentUser user = Users.getUser(((Player) ((Arrow) e.getDamager()).getShooter()), TalentUser.class);

        if (user == null) return;
        if (user.isSpectating()) return;

        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        if (!(user.hasTalent(PikaSkyWarsTalents.SNIPER))) return;
        if (!user.isTalentActive(PikaSkyWarsTalents.SNIPER)) return;

        if (getChance() < user.getTalentLevel(PikaSkyWarsTalents.SNIPER).getChance()) {
            e.setDamage(getDamageIncrement(e.getDamage(), (int) user.getTalentLevel(PikaSkyWarsTalents.SNIPER).getValue()));
        }
    }

    /**
     * Boosts the attacker's damage only while the attacker's own health is below 10, i.e. five
     * hearts. Both lookups use the damager, and the victim only has to be a player.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onFallenAngel(EntityDamageByEntityEvent e) {
        if (e.isCancelled()) {
            return;
        }

        GameUser dmg = Users.getUser(e.getDamager(), GameUser.class);
        if (dmg == null || dmg.isSpectating()) {
            return;
        }

        if (!(e.getEntity() instanceof Player)) return;

        TalentUser user = Users.getUser(e.getDamager(), TalentUser.class);

        if (user == null) {
            return;
        }
        if (user.getHealth() < 10d && !user.isSpectating()) {

            if (GameState.getState() != GameState.IN_GAME) {
                return;
            }

            if (!(user.hasTalent(PikaSkyWarsTalents.FALLEN_ANGEL))) return;
            if (!user.isTalentActive(PikaSkyWarsTalents.FALLEN_ANGEL)) return;

            if (getChance() < user.getTalentLevel(PikaSkyWarsTalents.FALLEN_ANGEL).getChance()) {
                e.setDamage(getDamageIncrement(e.getDamage(), (int) user.getTalentLevel(PikaSkyWarsTalents.FALLEN_ANGEL).getValue()));
            }
        }
    }

    /**
     * Cuts the damage a player with the talent receives by the level value as a percentage. For
     * example, 8 damage at value 25 becomes 8 − 2 = 6, and a value of 100 reduces it to 0.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onGuardian(EntityDamageByEntityEvent e) {
        if (e.isCancelled()) {
            return;
        }

        if (!(e.getEntity() instanceof Player)) return;

        TalentUser user = Users.getUser(e.getEntity(), TalentUser.class);

        if (user == null) return;
        if (user.isSpectating()) return;

        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        if (!(user.hasTalent(PikaSkyWarsTalents.GUARDIAN))) return;
        if (!user.isTalentActive(PikaSkyWarsTalents.GUARDIAN)) return;

        if (getChance() < user.getTalentLevel(PikaSkyWarsTalents.GUARDIAN).getChance()) {
            e.setDamage(getDamageReduction(e.getDamage(), (int) user.getTalentLevel(PikaSkyWarsTalents.GUARDIAN).getValue()));
        }
    }

    /**
     * Gives the killer Regeneration at amplifier 1 (level II) after a kill. The duration is the
     * level value times 20 ticks, so a value of 4 lasts four seconds.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPaladin(GamePlayerDeathEvent e) {

        if (e.getKiller() == null) return;

        TalentUser user = Users.getUser(e.getKiller(), TalentUser.class);

        if (user == null) return;
        if (user.isSpectating()) return;

        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        if (!(user.hasTalent(PikaSkyWarsTalents.PALADIN))) return;
        if (!user.isTalentActive(PikaSkyWarsTalents.PALADIN)) return;

        if (getChance() < user.getTalentLevel(PikaSkyWarsTalents.PALADIN).getChance()) {
            user.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, ((int) user.getTalentLevel(PikaSkyWarsTalents.PALADIN).getValue() * 20), 1));
        }
    }

    /**
     * ignoreCancelled makes Bukkit skip cancelled events, which replaces the manual isCancelled
     * check used by the other damage handlers. Only isTalentActive is tested here, not hasTalent.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onVampire(EntityDamageByEntityEvent e) {
        if (GameState.getState() != GameState.IN_GAME) {
            return;
        }

        if (!(e.getDamager() instanceof Player)) return;
        if (!(e.getEntity() instanceof Player)) return;

        TalentUser name = Users.getUser(e.getDamager(), TalentUser.class);
        if (name == null) return;
        if (name.isSpectating()) return;

        if (name.isTalentActive(PikaSkyWarsTalents.VAMPIRE)) {
            if (getChance() < name.getTalentLevel(PikaSkyWarsTalents.VAMPIRE).getChance()) {
                // Heals the attacker by a percentage of the final damage dealt, capped at max
                // health. For example, 6 final damage at value 30 heals 1.8. Dividing by 100D
                // keeps the fraction from truncating to zero.
                name.setHealth(Math.min(name.getMaxHealth(), name.getHealth() + e.getFinalDamage() * ((int) name.getTalentLevel(PikaSkyWarsTalents.VAMPIRE).getValue() / 100D)));
            }
        }

    }


    /**
     * Uniform roll in [0, 100), compared with talent chances expressed as percentages.
     */
    private double getChance() {
        return Math.random() * 100D;
    }

    /**
     * Treats level as a percentage of damage. Levels above 100 make the result negative.
     */
    private double getDamageReduction(double damage, int level) {
        return damage - damage * (level / 100D);
    }

    /**
     * Adds level percent of damage, so level 50 turns 10 into 15.
     */
    private double getDamageIncrement(double damage, int level) {
        return damage + damage * (level / 100D);
    }


    /**
     * Snaps yaw to the nearest quarter turn. For example, yaw 100 gives 1.11, which rounds to 1
     * (WEST), and −95 gives −1 (EAST). Both the −180..180 and 0..360 ranges map to the same four
     * names. Rounded values outside −4..4 return an empty string.
     */
    private String getDirection(Float yaw) {
        yaw = yaw / 90;
        yaw = (float) Math.round(yaw);
        if (yaw == -4 || yaw == 0 || yaw == 4)
            return "SOUTH";
        if (yaw == -1 || yaw == 3)
            return "EAST";
        if (yaw == -2 || yaw == 2)
            return "NORTH";
        if (yaw == -3 || yaw == 1)
            return "WEST";
        return "";
    }

}
