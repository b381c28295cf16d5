// Stand-in for the Bukkit API class of that name: one burst of a firework.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {
    public enum Type { BALL, BALL_LARGE, STAR, BURST, CREEPER }

    private final boolean flicker, trail;
    private final List<Color> colors, fadeColors;
    private final Type type;

    private FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fadeColors, Type type) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = colors;
        this.fadeColors = fadeColors;
        this.type = type;
    }

    public static Builder builder() { return new Builder(); }

    public boolean hasFlicker() { return flicker; }

    public boolean hasTrail() { return trail; }

    /**
     * This returns a fresh mutable copy, whereas Bukkit returns an immutable list whose add throws
     * UnsupportedOperationException.
     */
    public List<Color> getColors() { return new ArrayList<>(colors); }

    public List<Color> getFadeColors() { return new ArrayList<>(fadeColors); }

    public Type getType() { return type; }

    @Override
    public String toString() { return type + " " + colors + (trail ? " trail" : "") + (flicker ? " flicker" : ""); }

    public static final class Builder {
        private boolean flicker, trail;
        private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();
        private Type type = Type.BALL;

        public Builder with(Type type) { this.type = type; return this; }

        public Builder withFlicker() { this.flicker = true; return this; }

        public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }

        public Builder withTrail() { this.trail = true; return this; }

        public Builder trail(boolean trail) { this.trail = trail; return this; }

        /**
         * Null colours are added as given, whereas Bukkit's builder throws
         * IllegalArgumentException on a null.
         */
        public Builder withColor(Color... colors) { this.colors.addAll(Arrays.asList(colors)); return this; }

        public Builder withFade(Color... colors) { this.fadeColors.addAll(Arrays.asList(colors)); return this; }

        public FireworkEffect build() {
            if (colors.isEmpty()) throw new IllegalStateException("Firework effect must have at least one color");
            return new FireworkEffect(flicker, trail, new ArrayList<>(colors), new ArrayList<>(fadeColors), type);
        }
    }
}
