/*
 * Shows a heart made of redstone particles at the killed user's eye level, redrawn by a repeating
 * task for a fixed number of runs. The heart character is rendered once into an image with
 * stringToBufferedImage. Every run maps each black pixel of that image to a particle around the
 * eye location fixed when the task was created.
 */
package net.syneren.minigames.pikacosmetics.killeffects;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.core.utils.VectorUtils;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.particle.ParticleEffect;
import net.fenvolix.minigames.util.rank.Rank;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class LoveKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public Rank getRank() {
        return Rank.RANK_1;
    }

    @Override
    public String getName() {
        return "Heart";
    }

    @Override
    public int getId() {
        return 204;
    }

    @Override
    public void run(GameUser user) {
        new SynerenRunnable() {

            final double stepX = 1;
            final double stepY = 1;
            final double size = 0.15;
            int i = 0;
            final String text = "\u2764";
            final Font font = new Font(text, 0, 12);
            final BufferedImage image = LoveKillEffect.this.stringToBufferedImage(font, text,0);
            final boolean invert = false;
            final Location loc = user.getEyeLocation();

            @Override
            public void run() {

                if (!user.isOnline()) {
                    cancel();
                    return;
                }

                if (font == null) {
                    cancel();
                    return;
                }

                // Drawing happens for i = 0 through 20, which is 21 times; on the run where i has
                // reached 21, the task cancels.
                if (i > 20) {
                    cancel();
                    return;
                }
                i++;
                // location and loc are one object, so the yaw read below is the user's eye yaw at
                // creation and is not changed by the position shifts.
                Location location = loc;
                try {
                    for (int y = 0; y < image.getHeight(); y += stepY) {
                        for (int x = 0; x < image.getWidth(); x += stepX) {
                            int clr =  image.getRGB(x, y);
                            // With invert false, only pixels exactly equal to opaque black get a
                            // particle; any other colour, including near-black, is skipped.
                            if (invert ? (Color.black.getRGB() != clr) : (Color.black.getRGB() == clr)) {
                                // Example: in an image 16 pixels tall, y = 0 lies 8 × 0.15 = 1.2
                                // above the centre and y = 15 lies 7 × 0.15 = 1.05 below it.
                                Vector v = new Vector((image.getWidth() / 2f) - x, image.getHeight() / 2f - y, 0).multiply(size);
                                // The offset is turned around the vertical axis by the negated
                                // captured yaw in radians, so the heart is laid out along the
                                // user's facing at that moment.
                                VectorUtils.rotateAroundAxisY(v, -location.getYaw() * 0.017453292f);
                                ParticleEffect.REDSTONE.display(0,0,0,0, 1,
                                        loc.add(v).add(0, 0.4, 0), 120);
                                // Because add mutates loc, this restores the original position
                                // before the next pixel; skipping it would drift every later
                                // particle.
                                loc.subtract(v).subtract(0, 0.4, 0);
                            }
                        }
                    }
                } catch (Exception ex) {
                    cancel();
                    ex.printStackTrace();
                }
            }
        }.runTaskTimer(0, 3);
    }
}
