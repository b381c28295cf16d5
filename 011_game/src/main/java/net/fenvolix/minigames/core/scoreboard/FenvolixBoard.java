/*
 * Gives one player a fresh Bukkit scoreboard and drives its sidebar through one team per line.
 * Each line number maps to its own invisible entry, whose score is the line number and whose team
 * prefix holds the text. A map of line texts lets setLine skip unchanged lines and lets removeLine
 * and reset find what to clear. Extra objectives show health, and separate teams colour name tags
 * by team colour or by relation.
 */
package net.fenvolix.minigames.core.scoreboard;

import java.util.HashMap;
import java.util.Map;

import net.fenvolix.minigames.core.game.team.TeamColor;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * One player's own scoreboard: a sidebar whose lines are addressed by score (line 0 at the bottom), health below
 * the name / in the tab list, and name tag colours (team colours or relations).
 */
public class FenvolixBoard {

    private static final String LINE_TEAM = "line";

    private final Player user;
    private final Scoreboard scoreboard;
    private final Objective sidebar;
    /**
     * Last coloured text per line number, and the record of which lines currently exist.
     */
    private final Map<Integer, String> lines = new HashMap<>();

    public FenvolixBoard(Player user) {
        this.user = user;
        this.scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // With the "dummy" criterion, scores change only when this class sets them.
        this.sidebar = scoreboard.registerNewObjective("sidebar", "dummy");
        this.sidebar.setDisplaySlot(DisplaySlot.SIDEBAR);
        user.setScoreboard(scoreboard);
    }

    public Player getUser() {
        return user;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public void setDisplayName(String displayName) {
        sidebar.setDisplayName(Utils.color(displayName));
    }

    /** Each line has its own invisible entry; the text is the prefix of the line's team, so equal texts can repeat. */
    private static String entryOf(int line) {
        ChatColor[] colors = ChatColor.values();
        return colors[line % 16].toString() + (line >= 16 ? colors[(line / 16) % 16].toString() : "") + ChatColor.RESET;
    }

    public void setLine(int line, String text) {
        String colored = Utils.color(text == null ? "" : text);
        // Unchanged text sends nothing, and null text counts as an empty line.
        if (colored.equals(lines.get(line))) return;
        lines.put(line, colored);

        String entry = entryOf(line);
        Team team = scoreboard.getTeam(LINE_TEAM + line);
        // The team and its entry are made once per line; later calls only change the prefix.
        if (team == null) {
            team = scoreboard.registerNewTeam(LINE_TEAM + line);
            team.addEntry(entry);
        }
        try {
            team.setPrefix(colored);
        } catch (IllegalArgumentException e) {
            // If the server refuses the prefix, it is cut to 16 characters, and a trailing colour
            // char is dropped so no half colour code is left at the end.
            String cut = colored.substring(0, Math.min(16, colored.length()));
            team.setPrefix(cut.endsWith(String.valueOf(ChatColor.COLOR_CHAR)) ? cut.substring(0, cut.length() - 1) : cut);
        }
        // The score is the line number, so higher numbers sit higher in the sidebar.
        sidebar.getScore(entry).setScore(line);
    }

    public String getLine(int line) {
        return lines.get(line);
    }

    public void removeLine(int line) {
        // Lines never set are ignored; otherwise both the score and the team go, so a later
        // setLine for that number starts fresh.
        if (lines.remove(line) == null) return;
        scoreboard.resetScores(entryOf(line));
        Team team = scoreboard.getTeam(LINE_TEAM + line);
        if (team != null) team.unregister();
    }

    /** Clears every sidebar line (the title and name tag teams stay). */
    public void reset() {
        // Iterates a copy because removeLine deletes from lines.
        for (Integer line : new HashMap<>(lines).keySet()) {
            removeLine(line);
        }
    }

    public void useHeartsBelowName() {
        // Each objective name can be registered only once per scoreboard, so repeated calls return
        // early.
        if (scoreboard.getObjective("belowname") != null) return;
        Objective health = scoreboard.registerNewObjective("belowname", "health");
        health.setDisplayName(ChatColor.RED + "\u2764");
        health.setDisplaySlot(DisplaySlot.BELOW_NAME);
    }

    public void useListHealth() {
        if (scoreboard.getObjective("listhealth") != null) return;
        Objective health = scoreboard.registerNewObjective("listhealth", "health");
        health.setDisplaySlot(DisplaySlot.PLAYER_LIST);
    }

    /** Shows the named player's name tag in the team's colour. */
    public void addTeamColor(String name, TeamColor color) {
        if (name == null || color == null) return;
        // Team names are kept to 16 characters; the prefix is set only when the team is first
        // made.
        String teamName = ("tc" + color.name()).length() > 16 ? ("tc" + color.name()).substring(0, 16) : "tc" + color.name();
        Team team = scoreboard.getTeam(teamName);
        if (team == null) {
            team = scoreboard.registerNewTeam(teamName);
            team.setPrefix(color.getChatColor().toString());
        }
        team.addEntry(name);
    }

    /** Updates the "Assists" line, where the board has one. */
    public void updateAssists(int assists) {
        // Every line whose plain text starts with "Assists:" is rewritten; a copy is iterated
        // because setLine writes to lines.
        for (Map.Entry<Integer, String> e : new HashMap<>(lines).entrySet()) {
            String stripped = ChatColor.stripColor(e.getValue());
            if (stripped.startsWith("Assists:")) {
                // Example: "§7Assists: §a3" keeps "§7Assists:", takes "§a" as its last colours,
                // and becomes "§7Assists: §a5" for 5 assists.
                int cut = e.getValue().lastIndexOf(':');
                String prefix = e.getValue().substring(0, cut + 1);
                String colors = ChatColor.getLastColors(e.getValue());
                setLine(e.getKey(), prefix + " " + colors + assists);
            }
        }
    }

    /** Prepares one name tag team per game team and relation. */
    public void useRelations(int teams) {
        for (int i = 0; i < teams; i++) {
            for (Relation relation : Relation.values()) {
                relationTeam(i, relation);
            }
        }
    }

    private Team relationTeam(int teamIndex, Relation relation) {
        // Names take the relation's first letter (N, T or E), so team 2's enemies use "r2E".
        String name = "r" + teamIndex + relation.name().charAt(0);
        Team team = scoreboard.getTeam(name);
        if (team == null) {
            team = scoreboard.registerNewTeam(name);
            team.setPrefix(relation.getColor().toString());
        }
        return team;
    }

    public void updateRelation(Player player, int teamIndex, Relation relation) {
        if (player == null) return;
        // A negative index falls back to team 0, and a null relation to NEUTRAL.
        relationTeam(Math.max(teamIndex, 0), relation == null ? Relation.NEUTRAL : relation).addEntry(player.getName());
    }

    /** Gives the player back the server's main scoreboard. */
    public void remove() {
        // Only an online player is switched back; the board's teams and objectives are left as
        // they are.
        if (user.isOnline()) {
            user.setScoreboard(Bukkit.getScoreboardManager().getMainScoreboard());
        }
    }
}
