package dev.eldetro.lsc.data;

import org.bukkit.potion.PotionEffectType;

/*
 * One "TYPE:strength:seconds" entry of an effect heart's settings.effects.
 */

public class PotionEffectProfile {

    private PotionEffectType effect;
    private int strength;
    private int duration;

    public PotionEffectType getEffect() {
        return effect;
    }

    public void setEffect(PotionEffectType effect) {
        this.effect = effect;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
