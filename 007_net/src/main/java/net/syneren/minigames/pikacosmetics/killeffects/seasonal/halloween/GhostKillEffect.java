/*
 * Spawns an invisible marker armor stand with a textured head at the victim's feet and plays a bat
 * take-off sound. A per-tick timer lifts the stand until it has lived more than 20 ticks. It is
 * then removed, leaving a small cloud puff above where its head was. The stand carries the same
 * armorstandmodification metadata as the falling sword's stand.
 */
package net.syneren.minigames.pikacosmetics.killeffects.seasonal.halloween;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.particle.ParticleEffect;

import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

public class GhostKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public String getName() {
        return "Ghost";
    }

    @Override
    public int getId() {
        return 231;
    }

    @Override
    public void run(final GameUser user) {
        final ArmorStand stand = user.getLocation().getWorld().spawn(user.getLocation(), ArmorStand.class);

        stand.setMetadata("armorstandmodification", new FixedMetadataValue(API.getJavaPlugin(), true));

        stand.setVisible(false);

        stand.setMarker(true);

        // The head item is built by ItemBuilder from the encoded texture string as given.
        stand.setHelmet(new ItemBuilder("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGZhMTMwMzJmYTkzOWYxODRkYWE2YTRlMTFlNmYzYTkxM2U0OGYyNTA0OTgxNjVjNTY2NWNjZjQ5YzcyYTE0MCJ9fX0=").toItemStack());

        // An upward velocity is set in addition to the per-tick teleports below.
        stand.setVelocity(new Vector(0d, 0.7d, 0d));

        stand.getWorld().playSound(stand.getLocation(), Sound.BAT_TAKEOFF, 1.0f, 1.0f);

        new SynerenRunnable() {
            @Override
            public void run() {
                // At 0.3 blocks per run, about 21 runs lift the stand roughly 6 blocks before it
                // is removed.
                if (stand.getTicksLived() > 20) {
                    stand.remove();

                    cancel();

                    // The puff is placed 0.4 blocks above the stand's eye position as read at
                    // removal.
                    ParticleEffect.CLOUD.display(0.2f, 0.0f, 0.2f, 0.01f, 20, stand.getEyeLocation().add(0.0, 0.4, 0.0));

                    // Returning here skips the final lift once the timer is cancelled.
                    return;
                }

                stand.teleport(stand.getLocation().add(0, 0.3, 0));
            }
        }.runTaskTimer(0, 0);
    }
}
