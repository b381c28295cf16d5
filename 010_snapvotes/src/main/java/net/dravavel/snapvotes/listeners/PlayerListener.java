package net.dravavel.snapvotes.listeners;

import java.util.UUID;

import net.dravavel.snapvotes.Main;
import net.dravavel.snapvotes.models.Vote;
import net.dravavel.snapvotes.util.Scheduler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Runs on player join: pending delayed commands and old votes are handled straight away, then vote
 * data is loaded asynchronously.
 */
public class PlayerListener implements Listener {

    private final Main PLUGIN;

    private final String motd;

    public PlayerListener(Main main) {
        this.PLUGIN = main;
        this.motd = ChatColor.translateAlternateColorCodes('&', Main.getMessage(PLUGIN.getConfig(), "messages.motd"));
    }

    @EventHandler
    public void on(PlayerJoinEvent event) {

        final Player p = event.getPlayer();

        // Handle any commands that were delayed because this player
        // was offline
        PLUGIN.getDelayedCommandManager().flushNextJoin(p);

        // Check if the player has votes that should be flushed.
        PLUGIN.getVoteManager().flushOldVotes(p);

        // Database calls run off the main thread
        Bukkit.getScheduler().runTaskAsynchronously(PLUGIN, () -> {

            final UUID uuid = p.getUniqueId();

            // Be sure to update things like the last known name
            PLUGIN.getDatabaseManager().setLastKnownName(uuid, p.getName());

            final Vote vote = PLUGIN.getDatabaseManager().getVotes(uuid);

            // Reminder timing is based on the last vote time stored in the database, so that has
            // to be read first.
            Scheduler.runTaskLater(PLUGIN, () -> PLUGIN.getReminderManager().remindLater(
                    uuid, vote.getLastVote()), 1200L); // Wait at least 60 seconds

            final String message = motd.replace("%player%", vote.getName())
                    .replace("%votes%", String.valueOf(vote.getVoteCount()))
                    .replace("%rank%", String.valueOf(vote.getRank()));

            // The message goes back through Scheduler instead of being sent directly from the
            // async task.
            Scheduler.runTaskLater(PLUGIN, () -> p.sendMessage(message), 1L);
        });
    }

}
