/*
 * Plays a fake explosion where a player was killed. A primed TNT entity is spawned six blocks
 * above the user's location, and a repeating task watches it fall. Once it lands, the task shows a
 * huge explosion particle, plays an explode sound and removes the TNT. The TNT never blows up for
 * real, because the task deletes it on landing.
 */
package net.syneren.minigames.pikacosmetics.killeffects;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.particle.ParticleEffect;

import org.bukkit.Sound;
import org.bukkit.entity.TNTPrimed;

public class ExplosionKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public String getName() {
        return "Explosion";
    }

    @Override
    public int getId() {
        return 203;
    }

    @Override
    public void run(GameUser user) {
        final TNTPrimed tnt =
                (TNTPrimed)
                        user.getWorld()
                                .spawn(user.getLocation().add(0, 6, 0), TNTPrimed.class);
        // A fuse of Integer.MAX_VALUE keeps the TNT from detonating while it falls, so the landing
        // check below decides when the effect ends.
        tnt.setFuseTicks(Integer.MAX_VALUE);
        new SynerenRunnable() {
            @Override
            public void run() {
                // If the user leaves first, the TNT is removed here as well, so it does not stay
                // in the world after the task stops.
                if (!user.isOnline()) {
                    tnt.remove();
                    this.cancel();
                    return;
                }
                // A TNT that has been removed or destroyed some other way ends the task without
                // any particle or sound.
                if (!tnt.isValid()) {
                    this.cancel();
                    return;
                }

                if (tnt.isOnGround()) {
                    ParticleEffect.EXPLOSION_HUGE.display(
                            0,
                            0,
                            0,
                            0,
                            1,
                            tnt.getLocation());
                    tnt.getWorld().playSound(tnt.getLocation(), Sound.EXPLODE, 1.5f, 1f);
                    tnt.remove();
                    this.cancel();
                }
            }
        }.runTaskTimer(0, 0);
    }
}
