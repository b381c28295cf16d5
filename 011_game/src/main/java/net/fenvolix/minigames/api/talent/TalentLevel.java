package net.fenvolix.minigames.api.talent;

/**
 * What a talent gives at one level: a value (seconds, percent...) and a chance in percent.
 */
public class TalentLevel {

    public static final TalentLevel NONE = new TalentLevel(0D, 0D);

    private final double value;
    private final double chance;

    public TalentLevel(double value, double chance) {
        this.value = value;
        this.chance = chance;
    }

    public double getValue() {
        return value;
    }

    public double getChance() {
        return chance;
    }
}
