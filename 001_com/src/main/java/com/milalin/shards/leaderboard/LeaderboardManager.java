/*
 * Owns the single Leaderboard and passes load and open through to it; building it here loads the
 * Leaderboard section and starts its update task.
 */
package com.milalin.shards.leaderboard;

import com.milalin.shards.ShardPlugin;

import org.bukkit.entity.Player;

/**
 * Holds the leaderboard of config.yml's Leaderboard section.
 */
public class LeaderboardManager {
    private final ShardPlugin plugin;
    private final Leaderboard leaderboard;

    public LeaderboardManager(ShardPlugin plugin) {
        this.plugin = plugin;
        this.leaderboard = new Leaderboard(plugin);
    }

    public void load() {
        leaderboard.load();
    }

    public void open(Player player) {
        leaderboard.open(player);
    }

    public Leaderboard getLeaderboards(int seed) {
        return leaderboard;
    }
}
