package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Random;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.util.rank.Rank;

public abstract class AbstractKillEffect implements KillEffect {

    protected final Random random = new Random();

    @Override
    public abstract String getName();

    @Override
    public abstract int getId();

    /** Effects are open to every rank unless they say otherwise. */
    @Override
    public Rank getRank() {
        return Rank.DEFAULT;
    }

    @Override
    public abstract void run(GameUser user);

    /**
     * Draws the text in black on white, so that an effect can place a particle on each black pixel. The extra
     * pixels widen the image on both sides.
     */
    public BufferedImage stringToBufferedImage(Font font, String text, int extra) {
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = probe.createGraphics();
        g.setFont(font);
        int width = Math.max(1, g.getFontMetrics().stringWidth(text) + extra * 2);
        int height = Math.max(1, g.getFontMetrics().getHeight());
        int ascent = g.getFontMetrics().getAscent();
        g.dispose();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setFont(font);
        g.setColor(Color.BLACK);
        g.drawString(text, extra, ascent);
        g.dispose();
        return image;
    }
}
