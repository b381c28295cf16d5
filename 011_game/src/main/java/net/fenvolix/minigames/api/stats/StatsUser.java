package net.fenvolix.minigames.api.stats;

import net.fenvolix.minigames.api.stats.type.Stats;

public interface StatsUser {

    /**
     * Adds to the statistic, both its total and this game's count.
     */
    void addStat(Stats stat, int amount);

    void setStat(Stats stat, int value);

    /**
     * The total, this game included.
     */
    Integer getTotalValue(Stats stat);

    default int getTotalStatValue(Stats stat) {
        Integer value = getTotalValue(stat);
        return value == null ? 0 : value;
    }

    /**
     * This game's count.
     */
    int getSessionStat(Stats stat);
}
