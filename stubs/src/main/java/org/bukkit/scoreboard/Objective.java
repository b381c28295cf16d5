// Stand-in for the Bukkit API's Objective: named scores with a display name, shown in one slot.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    private final String criteria;
    private String displayName;
    final Map<String, Integer> scores = new LinkedHashMap<>();
    boolean registered = true;

    Objective(Scoreboard scoreboard, String name, String criteria) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.criteria = criteria;
        this.displayName = name;
    }

    private void check() {
        if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
    }

    /**
     * Getters here still answer after unregister(); Bukkit's objective throws
     * IllegalStateException for them once it is unregistered.
     */
    public String getName() { return name; }

    public String getCriteria() { return criteria; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String displayName) {
        check();
        if (displayName == null) throw new IllegalArgumentException("Display name cannot be null");
        this.displayName = displayName;
    }

    public DisplaySlot getDisplaySlot() {
        for (Map.Entry<DisplaySlot, Objective> e : scoreboard.slots.entrySet()) {
            if (e.getValue() == this) return e.getKey();
        }
        return null;
    }

    public void setDisplaySlot(DisplaySlot slot) {
        check();
        scoreboard.slots.values().remove(this);
        if (slot != null) scoreboard.slots.put(slot, this);
    }

    public Score getScore(String entry) {
        check();
        return new Score(this, entry);
    }

    public Score getScore(org.bukkit.OfflinePlayer player) { return getScore(player.getName()); }

    /**
     * Only "health" counts as read-only here; on a server "food", "air", "armor", "xp" and "level"
     * are read-only too.
     */
    public boolean isModifiable() { return !"health".equals(criteria); }

    public Scoreboard getScoreboard() { return scoreboard; }

    boolean isRegistered() { return registered; }

    public void unregister() {
        check();
        registered = false;
        scoreboard.objectives.remove(name);
        scoreboard.slots.values().remove(this);
    }
}
