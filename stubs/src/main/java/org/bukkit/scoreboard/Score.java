// Stand-in for the Bukkit API's Score: one entry's score in one objective.
package org.bukkit.scoreboard;

public class Score {
    private final Objective objective;
    private final String entry;

    Score(Objective objective, String entry) {
        this.objective = objective;
        this.entry = entry;
    }

    public String getEntry() { return entry; }

    public Objective getObjective() { return objective; }

    public Scoreboard getScoreboard() { return objective.getScoreboard(); }

    /**
     * Works after the objective is unregistered, where Bukkit throws IllegalStateException.
     */
    public int getScore() {
        Integer s = objective.scores.get(entry);
        return s == null ? 0 : s;
    }

    public void setScore(int score) {
        if (!objective.isRegistered()) throw new IllegalStateException("Unregistered scoreboard component");
        objective.scores.put(entry, score);
    }

    public boolean isScoreSet() { return objective.scores.containsKey(entry); }
}
