/*
 * Team modes, each with its team size; LOBBY has size 0.
 */
package net.fenvolix.minigames.api.game;

/**
 * The team modes: a game's mode follows from its team size.
 */
public enum GType implements Mode {
    SOLO(1), DOUBLES(2), TRIPLES(3), QUAD(4), SANTA(1), LOBBY(0);

    private final int teamSize;

    GType(int teamSize) {
        this.teamSize = teamSize;
    }

    public int getTeamSize() {
        return teamSize;
    }

    @Override
    public String getName() {
        return name();
    }

    /**
     * Returns the first constant in declaration order with that size: 1 gives SOLO, never SANTA; 0
     * gives LOBBY; any other size, such as 5, gives SOLO.
     */
    public static GType fromTeamSize(int teamSize) {
        for (GType type : values()) {
            if (type.teamSize == teamSize) return type;
        }
        return SOLO;
    }
}
