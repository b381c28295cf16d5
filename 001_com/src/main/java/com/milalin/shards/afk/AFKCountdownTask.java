/*
 * Runs a repeating countdown for one player that shows the remaining seconds each run and then
 * sends the player to the AFK location. Each run before zero sends the countdown text by action
 * bar, chat, or both, plays a sound, and decrements the counter. The run at zero starts the
 * teleport, cancels itself, and removes the player's entries from the manager's task and
 * start-location maps.
 */
package com.milalin.shards.afk;

import com.milalin.shards.config.Messages;
import com.milalin.shards.config.Sounds;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class AFKCountdownTask extends BukkitRunnable {
    int timeLeft;
    final Player player;
    final int countdownTime;
    final AFKManager afkManager;
    final UUID playerUUID;
    final boolean useChat;
    final boolean useActionBar;

    AFKCountdownTask(AFKManager afkManager, int countdownTime, boolean useActionBar, Player player, boolean useChat, UUID playerUUID) {
        this.afkManager = afkManager;
        this.countdownTime = countdownTime;
        this.useActionBar = useActionBar;
        this.player = player;
        this.useChat = useChat;
        this.playerUUID = playerUUID;
        // With countdownTime 3, runs show 3, 2 and 1, and the fourth run teleports.
        this.timeLeft = countdownTime;
    }

    @Override
    public void run() {
        if (timeLeft > 0) {
            // Only the first line of the message, with the time placeholder filled, is used.
            String countdownMessage = Messages.AFK_COUNTDOWN.getMessage("time", String.valueOf(timeLeft)).get(0);
            if (useActionBar) player.sendActionBar(countdownMessage);
            if (useChat) player.sendMessage(countdownMessage);
            Sounds.AFK_COUNTDOWN.play(player);
            timeLeft--;
        } else {
            // Countdown finished: send the player to the AFK location and clean up tracking state
            player.teleportAsync(afkManager.afkLocation).thenRun(() -> {
                Messages.AFK_TELEPORTED.send(player);
                Sounds.AFK_TELEPORT.play(player);
            });

            // Cancelling here keeps the zero branch from running again and repeating the teleport.
            cancel();

            afkManager.afkTasks.remove(playerUUID);
            afkManager.playerStartLocations.remove(playerUUID);
        }
    }

}
