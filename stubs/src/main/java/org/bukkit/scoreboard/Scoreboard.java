// Stand-in for the Bukkit API's Scoreboard: objectives (one per display slot), scores and teams, kept in memory.
// What a player's sidebar shows is printed as "[to NAME] sidebar: ..." when it has changed (see standin.Scoreboards).
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

public class Scoreboard {
    final Map<String, Objective> objectives = new LinkedHashMap<>();
    final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);
    final Map<String, Team> teams = new LinkedHashMap<>();

    public Objective registerNewObjective(String name, String criteria) {
        if (objectives.containsKey(name)) throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        Objective o = new Objective(this, name, criteria);
        objectives.put(name, o);
        return o;
    }

    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective o = registerNewObjective(name, criteria);
        o.setDisplayName(displayName);
        return o;
    }

    public Objective getObjective(String name) { return objectives.get(name); }

    public Objective getObjective(DisplaySlot slot) { return slots.get(slot); }

    public Set<Objective> getObjectives() { return new HashSet<>(objectives.values()); }

    public Set<Objective> getObjectivesByCriteria(String criteria) {
        Set<Objective> found = new HashSet<>();
        for (Objective o : objectives.values()) if (o.getCriteria().equals(criteria)) found.add(o);
        return found;
    }

    public void clearSlot(DisplaySlot slot) { slots.remove(slot); }

    public Set<Score> getScores(String entry) {
        Set<Score> found = new HashSet<>();
        for (Objective o : objectives.values()) if (o.scores.containsKey(entry)) found.add(o.getScore(entry));
        return found;
    }

    public void resetScores(String entry) {
        for (Objective o : objectives.values()) o.scores.remove(entry);
    }

    public void resetScores(OfflinePlayer player) { resetScores(player.getName()); }

    public Set<String> getEntries() {
        Set<String> all = new HashSet<>();
        for (Objective o : objectives.values()) all.addAll(o.scores.keySet());
        return all;
    }

    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        Team t = new Team(this, name);
        teams.put(name, t);
        return t;
    }

    public Team getTeam(String name) { return teams.get(name); }

    public Set<Team> getTeams() { return new HashSet<>(teams.values()); }

    public Team getEntryTeam(String entry) {
        for (Team t : teams.values()) if (t.entries.contains(entry)) return t;
        return null;
    }

    public Team getPlayerTeam(OfflinePlayer player) { return getEntryTeam(player.getName()); }

    /** The sidebar as shown: the title, then the entries by score, highest first (a team's prefix/suffix around). */
    public List<String> getSidebarLines() {
        Objective o = slots.get(DisplaySlot.SIDEBAR);
        List<String> lines = new ArrayList<>();
        if (o == null) return lines;
        lines.add(o.getDisplayName());
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(o.scores.entrySet());
        // The stable sort keeps insertion order for equal scores and every entry is listed; the
        // client's sidebar shows at most 15 entries and orders ties by name.
        entries.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        for (Map.Entry<String, Integer> e : entries) {
            Team t = getEntryTeam(e.getKey());
            lines.add(t == null ? e.getKey() : t.getPrefix() + e.getKey() + t.getSuffix());
        }
        return lines;
    }
}
