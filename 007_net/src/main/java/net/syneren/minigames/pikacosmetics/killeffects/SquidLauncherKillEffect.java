/*
 * Launches a squid upward from the killed user's position with a firework sound, then after a
 * delay bursts it into lava particles and removes it. The squid is tagged with cosmetic.entity
 * metadata held by the API's plugin.
 */
package net.syneren.minigames.pikacosmetics.killeffects;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.particle.ParticleEffect;
import net.fenvolix.minigames.util.rank.Rank;

import org.bukkit.Sound;
import org.bukkit.entity.Squid;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class SquidLauncherKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public Rank getRank() {
        return Rank.RANK_3;
    }

    @Override
    public String getName() {
        return "Squid Launcher";
    }

    @Override
    public int getId() {
        return 202;
    }

    @Override
    public void run(GameUser user) {
        final Squid stand = user.getLocation().getWorld().spawn(user.getLocation()
                .add(0, 1.54, 0), Squid.class);
        stand.setMetadata("cosmetic.entity", new FixedMetadataValue(API.getJavaPlugin(),true));
        // This upward velocity of 0.85 is what carries the squid into the air before the delayed
        // burst.
        stand.setVelocity(new Vector(0, 0.85, 0));
        stand.getWorld().playSound(stand.getLocation(), Sound.FIREWORK_LAUNCH, 2, 0);
        // The delayed task reads the squid's location at the time it runs, so the 50 lava
        // particles appear wherever the squid has flown to before it is removed.
        Schedulers.runTaskLater(() -> {
            ParticleEffect.LAVA.display(0,0,0,0.5f,50,
                    stand.getLocation());
            stand.remove();
        }, 50);
    }
}
