// Stand-in for the Bukkit API's PotionEffect: a kind of effect, its duration in ticks and its amplifier (0 = level I).
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        if (type == null) throw new IllegalArgumentException("effect type cannot be null");
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * Starts false for the three-argument constructor, while Bukkit's defaults ambient to true
     * there.
     */
    private boolean ambient;
    private boolean particles = true;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
        this(type, duration, amplifier);
        this.ambient = ambient;
    }

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles) {
        this(type, duration, amplifier, ambient);
        this.particles = particles;
    }

    public boolean isAmbient() { return ambient; }

    public boolean hasParticles() { return particles; }

    public PotionEffectType getType() { return type; }

    public int getDuration() { return duration; }

    public int getAmplifier() { return amplifier; }

    @Override
    public String toString() { return type.getName() + ":" + duration + "t-x" + amplifier; }
}
