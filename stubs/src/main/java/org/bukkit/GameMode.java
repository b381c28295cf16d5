// Stand-in for the Bukkit API enum of that name.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public static GameMode getByValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : null;
    }

    public int getValue() { return ordinal(); }
}
