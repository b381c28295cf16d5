// Stand-in for the Bukkit API's scoreboard Team: entries sharing a prefix/suffix (name tag colour).
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private String displayName;
    private String prefix = "";
    private String suffix = "";
    private boolean allowFriendlyFire = true;
    private boolean canSeeFriendlyInvisibles = true;
    final Set<String> entries = new LinkedHashSet<>();
    boolean registered = true;

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = name;
    }

    private void check() {
        if (!registered) throw new IllegalStateException("Unregistered scoreboard component");
    }

    public String getName() { return name; }

    public String getDisplayName() { return displayName; }

    /**
     * A null display name is kept here; Bukkit rejects it with IllegalArgumentException.
     */
    public void setDisplayName(String displayName) { check(); this.displayName = displayName; }

    public String getPrefix() { return prefix; }

    /**
     * A null prefix becomes empty here, and setSuffix does the same, where Bukkit throws
     * IllegalArgumentException.
     */
    public void setPrefix(String prefix) { check(); this.prefix = prefix == null ? "" : prefix; }

    public String getSuffix() { return suffix; }

    public void setSuffix(String suffix) { check(); this.suffix = suffix == null ? "" : suffix; }

    public boolean allowFriendlyFire() { return allowFriendlyFire; }

    public void setAllowFriendlyFire(boolean enabled) { check(); this.allowFriendlyFire = enabled; }

    public boolean canSeeFriendlyInvisibles() { return canSeeFriendlyInvisibles; }

    public void setCanSeeFriendlyInvisibles(boolean enabled) { check(); this.canSeeFriendlyInvisibles = enabled; }

    /** An entry is in at most one team of a scoreboard: adding moves it. */
    public void addEntry(String entry) {
        check();
        for (Team t : scoreboard.teams.values()) t.entries.remove(entry);
        entries.add(entry);
    }

    public void addPlayer(OfflinePlayer player) { addEntry(player.getName()); }

    public boolean removeEntry(String entry) { check(); return entries.remove(entry); }

    public boolean removePlayer(OfflinePlayer player) { return removeEntry(player.getName()); }

    public boolean hasEntry(String entry) { return entries.contains(entry); }

    public boolean hasPlayer(OfflinePlayer player) { return hasEntry(player.getName()); }

    public Set<String> getEntries() { return new LinkedHashSet<>(entries); }

    public int getSize() { return entries.size(); }

    public Scoreboard getScoreboard() { return scoreboard; }

    public void unregister() {
        check();
        registered = false;
        scoreboard.teams.remove(name);
    }
}
