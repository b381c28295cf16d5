/*
 * Holds console commands to be run for a player later and keeps them in delayed.yml across
 * restarts. Future commands sit in a TreeMultimap keyed by due epoch milliseconds; a timer each
 * second takes every due one and dispatches it if the player is online, or otherwise appends it to
 * that player's next-join list, which flushNextJoin runs when they join. init loads the file and
 * starts the timer, stop cancels it and writes both collections back. The %player% placeholder is
 * replaced with the player's current name at dispatch time.
 */
package net.dravavel.snapvotes.managers;

import com.google.common.collect.TreeMultimap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;

import lombok.AllArgsConstructor;
import lombok.Data;

import net.dravavel.snapvotes.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class DelayedCommandHandler {

    private final Main PLUGIN;
    private BukkitTask tickerTask;

    public DelayedCommandHandler(Main plugin) {
        this.PLUGIN = plugin;
    }

    /**
     * Commands waiting for a UUID's next join, in the order they were queued.
     */
    private final Map<UUID, List<String>> nextJoin = new HashMap<>();
    /**
     * Keys sort ascending, which lets the timer stop at the first task not yet due.
     */
    private final TreeMultimap<Long, Task> tasks = TreeMultimap.create();

    public void init() {
        // Read file, set vars, tick() it
        File delayedFile = new File(PLUGIN.getDataFolder(), "delayed.yml");

        // A failed creation is only logged; loading continues regardless.
        if (!delayedFile.exists()) {
            // Attempt to create it
            try {
                if (!delayedFile.createNewFile()) {
                    throw new IOException("Failed to create new file delayed.yml");
                }
            } catch (IOException ex) {
                PLUGIN.getLogger().log(Level.SEVERE, "Failed to create delayed.yml", ex);
            }
        }

        YamlConfiguration delayed = YamlConfiguration.loadConfiguration(delayedFile);

        ConfigurationSection nextJoinData = delayed.getConfigurationSection("next-join");

        if (nextJoinData != null) {
            // Read it
            fillNextJoinMap(nextJoinData);
        }

        List<Map<?, ?>> tasksData = delayed.getMapList("task-data");

        if (tasksData != null && !tasksData.isEmpty()) {
            fillTasksMap(tasksData);
        }

        // Started after loading so tasks read from the file are picked up.
        tick();
    }

    private void fillNextJoinMap(ConfigurationSection data) {
        // Keys that are not valid UUIDs are skipped without a message.
        for (String k : data.getKeys(false)) {
            UUID uuid;
            try {
                uuid = UUID.fromString(k);
            } catch (IllegalArgumentException ex) {
                continue; // Next
            }

            nextJoin.put(uuid, data.getStringList(k));
        }
    }

    private void fillTasksMap(List<Map<?, ?>> data) {
        for (Map<?, ?> entry : data) {
            // any of these may be null/not exist
            UUID uuid = parseUUID(entry.get("uuid"));
            // A missing command becomes "ping", which the check below treats as invalid, so an
            // entry whose command is exactly "ping" is dropped as well.
            String command = Objects.toString(entry.get("command"), "ping"); // will return default if nonexistent
            long when = parseLong(entry.get("when"));

            // when is -1 whenever parseLong rejected the value.
            if (uuid == null || command.equals("ping") || when < 0L) {
                continue; // Invalid entry.
            }

            // Tasks that fell due while the server was down are not dispatched now but queued for
            // the player's next join.
            if (when < System.currentTimeMillis()) {
                // This task is already due,
                // put it in the next-join list so they can handle it when they rejoin
                processNextJoin(uuid, command);
            } else {
                tasks.put(when, new Task(uuid, command, when));
            }
        }
    }

    private UUID parseUUID(Object o) {

        if (o == null || !(o instanceof String)) {
            return null;
        }

        try {
            return UUID.fromString((String) o);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private long parseLong(Object o) {

        // Only a Long is accepted; any other type, including Integer, yields -1 and the entry is
        // skipped.
        if (o == null || !(o instanceof Long)) {
            return -1L;
        }

        return (long) o;
    }

    public void stop() {

        // Cancelled before saving so the timer no longer pulls tasks out of the map.
        if (tickerTask != null && tickerTask.getTaskId() >= 0) {
            // The task hasn't finished
            tickerTask.cancel();
        }

        save();
    }

    private void save() {
        // Save self info
        File delayedFile = new File(PLUGIN.getDataFolder(), "delayed.yml");

        if (!delayedFile.exists()) {
            // Attempt to create it
            try {
                if (!delayedFile.getParentFile().exists() && !delayedFile.getParentFile().mkdirs()) {
                    throw new IOException("Failed to create parent folder");
                }

                if (!delayedFile.createNewFile()) {
                    throw new IOException("Failed to create new file delayed.yml");
                }
            } catch (IOException ex) {
                PLUGIN.getLogger().log(Level.SEVERE, "Failed to create delayed.yml", ex);
            }
        }

        // A fresh configuration replaces the whole file, so anything removed from the maps is gone
        // from disk after saving.
        YamlConfiguration delayed = new YamlConfiguration();

        ConfigurationSection nextJoinData = delayed.createSection("next-join");

        for (Map.Entry<UUID, List<String>> entry : nextJoin.entrySet()) {
            nextJoinData.set(entry.getKey().toString(), entry.getValue());
        }

        List<Map<?, ?>> data = new ArrayList<>();

        for (Task t : tasks.values()) {
            // Keys written here ("uuid", "command", "when") are the ones fillTasksMap reads back.
            data.add(t.serialize());
        }

        delayed.set("task-data", data);

        try {
            delayed.save(delayedFile);
        } catch (IOException ex) {
            PLUGIN.getLogger().log(Level.SEVERE, "Failed to save task data", ex);
        }
    }

    public void flushNextJoin(Player p) {

        // Removed before dispatching, so each queued list runs only once.
        List<String> commands = nextJoin.remove(p.getUniqueId());

        if (commands == null || commands.isEmpty()) {
            // Nothing to do
            return;
        }

        for (String command : commands) {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                    command.replace("%player%", p.getName()));
        }
    }

    /**
     * time is a delay in milliseconds: 60000 makes the command due one minute from now and it runs
     * on the first tick after that; zero or negative delays run on the next tick.
     */
    public void performLater(UUID uuid, String command, long time) {
        long when = System.currentTimeMillis() + time;
        tasks.put(when, new Task(uuid, command, when));
    }

    private void processNextJoin(UUID target, String command) {
        // Appends to an existing list so earlier commands keep running first.
        List<String> commands = nextJoin.get(target);

        if (commands == null) {
            // No list for this player yet, so create one
            commands = new ArrayList<>();
            nextJoin.put(target, commands);
        }

        commands.add(command);
    }

    private void processNow(Task task) {
        // getPlayer returns null for an offline player, whose command then waits for their next
        // join.
        Player player = Bukkit.getPlayer(task.getUniqueId());

        if (player == null) {
            // Add it to the nextJoin map.
            processNextJoin(task.getUniqueId(), task.getCommand());
            return;
        }

        Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                task.getCommand().replace("%player%", player.getName()));
    }

    /**
     * Runs on the main thread every 20 ticks, about once a second, starting at once.
     */
    private void tick() {
        // Every second...
        tickerTask = Bukkit.getScheduler().runTaskTimer(PLUGIN, () -> {
            // Gather the current time
            long now = System.currentTimeMillis();
            // Get an iterator to the entries

            Iterator<Map.Entry<Long, Task>> iterator = tasks.entries().iterator();

            // For each entry...
            while (iterator.hasNext()) {
                // Get the entry
                Map.Entry<Long, Task> entry = iterator.next();
                // Stop at the first entry that isn't due yet
                if (entry.getKey() > now) {
                    // Safe to stop here because later keys are even further in the future.
                    break; // Stop processing
                }
                // Purge it.
                iterator.remove();
                // Run the command now, or on the player's next join
                processNow(entry.getValue());
            }
        }, 0L, 20L);
    }

    /**
     * Clears memory only; delayed.yml keeps its old content until the next save.
     */
    public void reset() {
        tasks.clear();
        nextJoin.clear();
    }

    /**
     * Holds info about a delayed task
     */
    @AllArgsConstructor @Data
    private class Task implements Comparable<Task> {

        private final UUID uniqueId;
        private final String command;
        private final long when;

        /**
         * Produces the map shape that save writes into task-data.
         */
        Map<String, Object> serialize() {
            Map<String, Object> data = new HashMap<>();

            data.put("uuid", uniqueId.toString());
            data.put("command", command);
            data.put("when", when);

            return data;
        }

        @Override
        public int compareTo(Task o) {
            // Not concerned with that
            return 1;
        }
    }


}
