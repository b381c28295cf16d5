// Stand-in for the Bukkit API's BossBar: a player who is shown the bar sees its title, printed when they are added
// and when the title changes while it is visible.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Bukkit's BossBar is an interface got from Server.createBossBar, but this stub is a class built
 * directly, and unlike the real bar, setVisible and setColor show nothing to players.
 */
public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private BarColor color;
    private BarStyle style;
    private double progress = 1.0;
    private boolean visible = true;

    public BossBar(String title, BarColor color, BarStyle style) {
        this.title = title;
        this.color = color;
        this.style = style;
    }

    private void show(Player p) { p.getServer().print("[to " + p.getName() + "] boss bar: " + title); }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        boolean changed = title != null && !title.equals(this.title);
        this.title = title;
        if (changed && visible) players.forEach(this::show);
    }

    public BarColor getColor() { return color; }

    public void setColor(BarColor color) { this.color = color; }

    public BarStyle getStyle() { return style; }

    public void setStyle(BarStyle style) { this.style = style; }

    public double getProgress() { return progress; }

    public void setProgress(double progress) {
        if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }

    public void addPlayer(Player player) {
        if (players.contains(player)) return;
        players.add(player);
        if (visible) show(player);
    }

    public void removePlayer(Player player) { players.remove(player); }

    public void removeAll() { players.clear(); }

    public List<Player> getPlayers() { return new ArrayList<>(players); }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }
}
