/*
 * Drops a glowing gold sword from above the victim's head onto the first non-air block beneath
 * them. The sword is held by an invisible, gravity-free marker armor stand, moved down 0.4 blocks
 * per tick by teleporting. When the stand reaches the landing height, it plays a sound, sprays
 * gold-block particles and is removed. The landing height is found once at the start, so later
 * block changes do not move it.
 */
package net.syneren.minigames.pikacosmetics.killeffects.seasonal.guild;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.particle.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.EulerAngle;

public class SwordKillEffect extends AbstractKillEffect implements KillEffect {
    @Override
    public String getName() {
        return "Falling Sword";
    }

    @Override
    public int getId() {
        return 214;
    }

    @Override
    public void run(final GameUser user) {
        // Returns silently for a missing or offline user, since the world and eye location are
        // read from the user below.
        if (user == null) {
            return;
        }

        if (!user.isOnline()) {
            return;
        }

        final Location endLocation = user.getLocation(); //player will be dead when running this, so we have to use the users spot directly

        // Stops on the first non-air block; if only air lies below down past y 0, the whole effect
        // is skipped and no stand is spawned.
        while (endLocation.getBlock().getType().equals(Material.AIR)) {
            if (endLocation.getBlockY() < 0) {
                return;
            }

            endLocation.subtract(0.0, 1.0, 0.0);
        }

        endLocation.add(0.0, 1.0, 0.0); //we want to be physically on top of the block, not at the half way of air and the block

        // The start is two blocks above the eyes and shifted half a block on x and z, taken from
        // the user's current position.
        final Location startingLocation = user.getEyeLocation().add(0.5, 2.0, 0.5);

        final ArmorStand stand = user.getWorld().spawn(startingLocation, ArmorStand.class);

        stand.setVisible(false);

        // With gravity off, only the teleports in the timer move the stand; marker mode keeps it
        // from colliding with players.
        stand.setGravity(false);

        stand.setMarker(true);

        stand.setMetadata("armorstandmodification", new FixedMetadataValue(API.getJavaPlugin(), true));

        stand.setItemInHand(
                new ItemBuilder(Material.GOLD_SWORD)
                        .addEnchantGlow(Enchantment.DURABILITY, 1)
                        .toItemStack()
        );

        // Rotates the right arm 80 degrees about the x axis, converted to radians because
        // EulerAngle takes radians.
        stand.setRightArmPose(new EulerAngle(Math.toRadians(80.0), 0.0, 0.0));

        new SynerenRunnable() {
            @Override
            public void run() {
                // A stand starting exactly 3.6 blocks above the landing height is level with it
                // after nine drops of 0.4, so the landing branch fires on the tenth run.
                if (stand.getLocation().getY() <= endLocation.getY()) {
                    stand.getWorld().playSound(stand.getLocation(), Sound.SILVERFISH_KILL, 1.1f, 1.f);

                    // The burst is shifted 0.3 on x and 0.6 on z from the stand, with 12 particles
                    // visible to 128 blocks.
                    ParticleEffect.BLOCK_CRACK.display(new ParticleEffect.BlockData(Material.GOLD_BLOCK), 0.3f, 0.05f, 0.3f, 0.3f, 12,
                            stand.getLocation().add(-0.3, 0.0, -0.6), 128.0D);

                    stand.remove();

                    cancel();
                }

                final Location nextLocation = stand.getLocation(); //adjust marker for next tick

                //snap to the end location if the stand fell below it
                if (stand.getLocation().getY() < endLocation.getY()) {
                    nextLocation.setY(endLocation.getY());
                    stand.teleport(nextLocation);
                }

                // Each run lowers the stand 0.4 blocks, which at 20 ticks per second is 8 blocks
                // per second.
                nextLocation.subtract(0.0, 0.4, 0.0);

                stand.teleport(nextLocation);
            }
        }.runTaskTimer(2, 0);
    }
}
