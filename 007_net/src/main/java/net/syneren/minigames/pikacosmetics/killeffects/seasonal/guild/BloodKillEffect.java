/*
 * Sprays redstone-block crack particles around the victim's body twice: once immediately and once
 * two ticks later, stretching the burst over time. It reports Rank.RANK_4 as its rank.
 */
package net.syneren.minigames.pikacosmetics.killeffects.seasonal.guild;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.particle.ParticleEffect;
import net.fenvolix.minigames.util.rank.Rank;

import org.bukkit.Material;

public class BloodKillEffect extends AbstractKillEffect implements KillEffect {
    @Override
    public Rank getRank() {
        return Rank.RANK_4;
    }

    @Override
    public String getName() {
        return "Realistic";
    }

    @Override
    public int getId() {
        return 205;
    }

    @Override
    public void run(final GameUser user) {
        // Particles are centred 0.7 blocks above the feet with a 0.2/0.5/0.2 spread, 30 particles,
        // shown to players up to 128 blocks away.
        ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(Material.REDSTONE_BLOCK), 0.2f, 0.5f, 0.2f, 0.1f, 30,
                user.getLocation().add(0.0, .7, 0.0), 128.0D);
        // The repeat re-reads user.getLocation() when it fires, so it follows wherever the user is
        // two ticks later rather than reusing the first spot.
        Schedulers.runTaskLater(() -> {
            ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(Material.REDSTONE_BLOCK), 0.2f, 0.5f, 0.2f, 0.1f, 30,
                    user.getLocation().add(0.0, .7, 0.0), 128.0D);
        }, 2);
    }
}
