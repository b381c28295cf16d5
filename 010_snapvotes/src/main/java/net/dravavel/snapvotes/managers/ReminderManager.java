package net.dravavel.snapvotes.managers;

import com.google.common.collect.TreeMultimap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.dravavel.snapvotes.Main;
import net.dravavel.snapvotes.util.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;

/**
 * Keeps track of the earliest time to inform players about votes
 */
public class ReminderManager implements Runnable {

    /**
     * Holds each player's single scheduled time so a reschedule can remove the old entry from
     * reminders. Both maps must change together.
     */
    private final Map<UUID, Long> reversedReminders = new HashMap<>();
    private final TreeMultimap<Long, UUID> reminders
            = TreeMultimap.create();
    /**
     * Reschedules found in run() are applied after the loop, because adding to reminders while its
     * iterator is open would break the iteration.
     */
    private final Map<UUID, Long> add = new HashMap<>();

    private final String reminder;

    private final long interval;
    private final long afterVote;

    public ReminderManager(Main PLUGIN) {
        Configuration config = PLUGIN.getConfig();

        this.reminder = ChatColor.translateAlternateColorCodes('&',
                Main.getMessage(config, "messages.reminder"));

        String intervalString = config.getString("reminder-every", "1d");
        String afterVoteString = config.getString("after-vote-delay", "1d");

        if (intervalString == null || !TimeUnit.isTimeString(intervalString)) {
            interval = TimeUnit.DAY.getLong();
        } else {
            interval = TimeUnit.toLong(intervalString);
        }

        if (afterVoteString == null || !TimeUnit.isTimeString(afterVoteString)) {
            afterVote = TimeUnit.DAY.getLong();
        } else {
            afterVote = TimeUnit.toLong(afterVoteString);
        }
    }

    public void vote(UUID uuid) {
        remindLater(uuid, System.currentTimeMillis());
    }

    /**
     * With both delays at 1d, a vote 3h ago gives a reminder in 21h. A vote 30h ago gives 24h -
     * (30h - 24h) % 24h = 18h. An exact multiple gives 0, which is due on the next run.
     */
    public void remindLater(UUID uuid, long lastVoted) {

        long now = System.currentTimeMillis();
        long diff = now - lastVoted;

        // Mended: flushOldVotes and vote pass the current time, so diff is often 0.
        assert(diff >= 0);

        if (diff > afterVote) {
            diff = (interval - (diff - afterVote) % interval) % interval;
        } else {
            diff = afterVote - diff;
        }

        updateReverseMapping(uuid, now + diff);

        reminders.put(now + diff, uuid);
    }

    private void updateReverseMapping(UUID uuid, long newTime) {
        // Fetch and remove if not null
        Long l = reversedReminders.remove(uuid);

        if (l != null) {
            // If they exist in the reversed map, remove them from the original map.
            reminders.remove(l, uuid);
        }

        // Finally update
        reversedReminders.put(uuid, newTime);
    }

    private void remind(Player player) {
        player.sendMessage(reminder.replace("%player%", player.getName()));
    }

    @Override
    public void run() {

        long now = System.currentTimeMillis();
        Iterator<Map.Entry<Long, UUID>> iterator = reminders.entries().iterator();
        Map.Entry<Long, UUID> entry;

        while (iterator.hasNext()) {

            entry = iterator.next();

            if (entry.getKey() > now) {
                break;
            }

            iterator.remove();

            Player player = Bukkit.getPlayer(entry.getValue());

            // Offline players are dropped and get no new time until remindLater or vote is called
            // again.
            if (player == null) {
                continue;
            }

            remind(player);

            // This is based on the scheduled time, not now, so late runs don't shift the schedule.
            add.put(entry.getValue(), entry.getKey() + interval);
        }

        for (Map.Entry<UUID, Long> toAdd : add.entrySet()) {
            reminders.put(toAdd.getValue(), toAdd.getKey());
            updateReverseMapping(toAdd.getKey(), toAdd.getValue());
        }

        add.clear();
    }
}
