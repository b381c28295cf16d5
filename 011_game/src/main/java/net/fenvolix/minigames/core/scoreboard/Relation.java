package net.fenvolix.minigames.core.scoreboard;

import org.bukkit.ChatColor;

/** How a player's name tag looks to the board's owner: own team green, enemies red, spectators grey. */
public enum Relation {
    NEUTRAL(ChatColor.GRAY),
    TEAM(ChatColor.GREEN),
    ENEMY(ChatColor.RED);

    private final ChatColor color;

    Relation(ChatColor color) {
        this.color = color;
    }

    public ChatColor getColor() {
        return color;
    }
}
