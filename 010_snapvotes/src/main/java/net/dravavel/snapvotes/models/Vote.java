package net.dravavel.snapvotes.models;

import java.util.UUID;

/**
 * A player's vote record as read from the database, with their place in the ranking.
 */
public class Vote {

    private final UUID uniqueId;
    private final String name;
    private final int voteCount;
    private final long lastVote;
    private final int rank;

    public Vote(UUID uniqueId, String name, int voteCount, long lastVote, int rank) {
        this.uniqueId = uniqueId;
        this.name = name;
        this.voteCount = voteCount;
        this.lastVote = lastVote;
        this.rank = rank;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public String getName() {
        return name;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public long getLastVote() {
        return lastVote;
    }

    public int getRank() {
        return rank;
    }

    /**
     * The kind of a single vote, kept as flags so it can be stored as an int. Bit 1 marks a lucky vote.
     */
    public static class Type {

        private static final int LUCKY = 1;

        private final int flags;

        public Type(int flags) {
            this.flags = flags;
        }

        public boolean isLucky() {
            return (flags & LUCKY) != 0;
        }

        public int toInt() {
            return flags;
        }
    }
}
