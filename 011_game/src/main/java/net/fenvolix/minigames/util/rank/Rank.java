package net.fenvolix.minigames.util.rank;

/** The rank a cosmetic needs, lowest first. */
public enum Rank {
    DEFAULT(0),
    RANK_1(1),
    RANK_2(2),
    RANK_3(3),
    RANK_4(4);

    private final int id;

    Rank(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
