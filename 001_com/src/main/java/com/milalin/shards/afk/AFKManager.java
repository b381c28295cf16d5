/*
 * Keeps one AFK teleport point, read from and written to config.yml, and the countdowns toward it.
 * teleportToAFK stores where the player stood, puts a new AFKCountdownTask into afkTasks and runs
 * it once a second. hasMovedSignificantly compares the player's position with that stored start,
 * and cancelAFKTeleport stops the task and clears both map entries. A player whose countdown is
 * running cannot start a second one.
 */
package com.milalin.shards.afk;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.utils.CC;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * The AFK point: /afk counts down (AFKCountdownTask) and then sends the player there; moving away from where the
 * countdown began cancels it.
 */
public class AFKManager {
    private final ShardPlugin plugin;
    Location afkLocation;
    /**
     * Keyed by UUID; an entry means that player's countdown is running.
     */
    final Map<UUID, AFKCountdownTask> afkTasks = new HashMap<>();
    final Map<UUID, Location> playerStartLocations = new HashMap<>();
    private int countdownTime;
    private boolean useActionBar;
    private boolean useChat;
    private double moveDistance;

    public AFKManager(ShardPlugin plugin) {
        this.plugin = plugin;
        load();
    }

    /** Reads the AFK section: location, countdown (seconds), action-bar, chat, move-distance (blocks). */
    public void load() {
        // Null when the key is missing, which teleportToAFK reports to the player instead of
        // starting a countdown.
        afkLocation = plugin.getConfig().getLocation("AFK.location");
        countdownTime = plugin.getConfig().getInt("AFK.countdown", 5);
        useActionBar = plugin.getConfig().getBoolean("AFK.action-bar", true);
        useChat = plugin.getConfig().getBoolean("AFK.chat", false);
        moveDistance = plugin.getConfig().getDouble("AFK.move-distance", 1.0);
    }

    public void setAFKLocation(Location location) {
        // Cloned so later changes to the caller's Location cannot move the stored point;
        // saveConfig writes it to disk at once.
        afkLocation = location.clone();
        plugin.getConfig().set("AFK.location", afkLocation);
        plugin.saveConfig();
    }

    public void teleportToAFK(Player player) {
        if (afkLocation == null) {
            CC.sendColored(player, "&cThe AFK location is not set.");
            return;
        }
        UUID uuid = player.getUniqueId();
        // A second /afk during a countdown is ignored rather than starting another task.
        if (afkTasks.containsKey(uuid)) {
            return;
        }
        playerStartLocations.put(uuid, player.getLocation().clone());
        AFKCountdownTask task = new AFKCountdownTask(this, countdownTime, useActionBar, player, useChat, uuid);
        afkTasks.put(uuid, task);
        // Delay 0 and period 20 ticks: the first step runs at once, then one step per second.
        task.runTaskTimer(plugin, 0L, 20L);
    }

    /** Whether the player counting down is farther than move-distance from where the countdown began. */
    public boolean hasMovedSignificantly(Player player, int seed) {
        Location start = playerStartLocations.get(player.getUniqueId());
        if (start == null) {
            return false;
        }
        Location now = player.getLocation();
        // A world change always counts as moving, and the check comes first because
        // Location.distance throws across worlds; with move-distance 1.0, a step of 1.2 blocks
        // counts and 0.8 does not.
        return now.getWorld() != start.getWorld() || now.distance(start) > moveDistance;
    }

    public void cancelAFKTeleport(Player player, int seed) {
        // Works with no countdown running: both removals then find nothing.
        AFKCountdownTask task = afkTasks.remove(player.getUniqueId());
        if (task != null) {
            task.cancel();
        }
        playerStartLocations.remove(player.getUniqueId());
    }
}
