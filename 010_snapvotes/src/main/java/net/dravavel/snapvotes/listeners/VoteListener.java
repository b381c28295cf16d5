/*
 * Turns incoming Votifier vote events into vote processing: the vote is recorded in the database
 * by username on a background thread, and if that username resolves to a UUID the rest runs
 * through a scheduled task. That task rolls whether the vote is lucky, may broadcast a message to
 * online players, and hands the vote to the VoteManager. Two maps of per-player epoch-millisecond
 * deadlines work together: one limits how often a voter's votes can trigger a broadcast, the other
 * keeps broadcasts away from players who have just voted. init must be called after construction
 * to fetch the Vault permission provider and start pruning the broadcast map.
 */
package net.dravavel.snapvotes.listeners;

import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.dravavel.snapvotes.Main;
import net.dravavel.snapvotes.managers.VoteManager;
import net.dravavel.snapvotes.models.LuckyCommand;
import net.dravavel.snapvotes.models.Vote;
import net.dravavel.snapvotes.util.Scheduler;
import net.dravavel.snapvotes.util.TimeUnit;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VoteListener implements Listener {

    private final Main PLUGIN;
    private final boolean BROADCAST;
    /**
     * Percent compared against nextInt(100): 25 passes on rolls 0 to 24, about one vote in four; 0
     * or less never passes, 100 or more always does.
     */
    private final int BROADCAST_CHANCE;
    private final String regular;
    private final String lucky;
    private final VoteManager manager;

    private Permission vaultPerms;

    /**
     * Compared with System.currentTimeMillis, so it is treated as milliseconds; unlike the delay
     * below, the string is not validated first.
     */
    private final long BROADCAST_COOLDOWN;

    /**
     * Voter UUID to the epoch time before which another vote by that voter cannot trigger a
     * broadcast.
     */
    private final Map<UUID, Long> nextBroadcast = new HashMap<>();

    private final long AFTER_VOTE_DELAY;
    /**
     * Player UUID to the epoch time until which that player receives no vote broadcasts.
     */
    private final Map<UUID, Long> afterVoteDelay = new HashMap<>();

    public VoteListener(Main plugin, VoteManager manager) {
        this.PLUGIN = plugin;
        this.manager = manager;

        Configuration config = PLUGIN.getConfig();

        BROADCAST_COOLDOWN = TimeUnit.toLong(config.getString("broadcast-cooldown", "1h"));

        String afterVoteString = config.getString("after-vote-delay", "1d");

        // A missing or unparsable after-vote-delay falls back to one day.
        if ((afterVoteString == null || !TimeUnit.isTimeString(afterVoteString))) {
            AFTER_VOTE_DELAY = TimeUnit.DAY.getLong();
        } else {
            AFTER_VOTE_DELAY = TimeUnit.toLong(afterVoteString);
        }

        BROADCAST = config.getBoolean("messages.broadcast.enabled");
        BROADCAST_CHANCE = config.getInt("messages.broadcast.chance");
        this.regular = ChatColor.translateAlternateColorCodes('&',
                Main.getMessage(config, "messages.broadcast.regular"));
        this.lucky = ChatColor.translateAlternateColorCodes('&',
                Main.getMessage(config, "messages.broadcast.lucky"));
    }

    /**
     * Throws IllegalStateException when Vault is not enabled, before any timer is scheduled.
     */
    public void init() {
        if (!Bukkit.getPluginManager().isPluginEnabled("Vault")) {
            throw new IllegalStateException("Vault plugin and complementary permissions plugin are required");
        }
        // Set up permissions for OfflinePlayers
        RegisteredServiceProvider<Permission> rsp = Bukkit.getServicesManager().getRegistration(
                Permission.class);
        vaultPerms = rsp.getProvider();

        // Mended: the cooldown is in milliseconds and the timer counts ticks (50 ms each).
        final long FREQ = BROADCAST_COOLDOWN / 4L / 50L;

        // Schedule cache clean
        Bukkit.getScheduler().runTaskTimer(PLUGIN, () -> {

            // Get an iterator for nextBroadcast
            final Iterator<Long> it = nextBroadcast.values().iterator();
            // Stored values are broadcast time plus cooldown, so with a 1h cooldown a broadcast at
            // 12:00 stores 13:00 and is dropped once min passes 13:00, from 14:00 on; by then
            // canBroadcast already treats it as expired, so pruning never changes its result.
            final long min = System.currentTimeMillis() - BROADCAST_COOLDOWN;

            // Storing an object instead of fetching it many times
            Long curr;

            // Removing through the values view's iterator deletes the whole map entry.
            while(it.hasNext()) {
                curr = it.next();
                // Remove entries whose next broadcast time lies before the
                // earliest time still relevant, to prevent a memory leak.
                if (curr == null || curr < min) {
                    it.remove();
                }
            }

        }, FREQ, FREQ);

    }

    @EventHandler
    public void on(VotifierEvent event) {

        final String username = event.getVote().getUsername();

        // Database calls run off the main thread
        Bukkit.getScheduler().runTaskAsynchronously(PLUGIN, () -> {

            // The vote is stored by username before the UUID lookup, so votes for names with no
            // known UUID are still recorded but never processed further.
            PLUGIN.getDatabaseManager().vote(username);

            // Get the possible UUID
            UUID possibleUUID = PLUGIN.getDatabaseManager().getUniqueId(username);

            if (possibleUUID != null) {
                // Process the vote
                process(username, possibleUUID);
            }
        });
    }

    private boolean chance() {
        return ThreadLocalRandom.current().nextInt(100) < BROADCAST_CHANCE;
    }

    private void process(String player, UUID uuid) {

        // The delay is set before broadcasting so the voter is left out of the broadcast about
        // their own vote.
        Scheduler.runTask(PLUGIN, () -> {
            // Mark the voter as having just voted, so broadcasts are not
            // shown to them for a while.
            afterVoteDelay.put(uuid, System.currentTimeMillis() + AFTER_VOTE_DELAY);

            // Wrapped in try/finally so the timing is stopped even if vote processing throws.
            Main.PROCESS_VOTE.startTiming();

            try {
                Vote.Type type = getVoteType();

                // Short-circuit order matters: canBroadcast starts the cooldown as a side effect,
                // so it runs only when broadcasting is enabled and the chance roll has passed.
                if (BROADCAST && chance() && canBroadcast(uuid)) {
                    if (type.isLucky()) {
                        broadcastMessage(lucky.replace("%player%", player));
                    }
                    else {
                        broadcastMessage(regular.replace("%player%", player));
                    }
                }

                // The vote is processed whether or not a broadcast was sent.
                manager.processVote(uuid, player, type, true);
            } finally {
                Main.PROCESS_VOTE.stopTiming();
            }
        });
    }

    /**
     * Returns true and restarts the cooldown at now plus BROADCAST_COOLDOWN, or returns false
     * without touching the map.
     */
    private boolean canBroadcast(UUID uuid) {
        // Check if taking this vote would cause the uuid to be allowed to
        // broadcast still
        final Long until = nextBroadcast.get(uuid);

        // A deadline exactly equal to the current time still blocks.
        if (until == null || until < System.currentTimeMillis()) {

            // Update the player's next broadcast time
            nextBroadcast.put(uuid, System.currentTimeMillis() + BROADCAST_COOLDOWN);
            return true;
        } else {
            return false;
        }
    }

    private boolean inDelay(Player player) {

        final UUID lookup = player.getUniqueId();
        final Long until = afterVoteDelay.get(lookup);

        // Strictly greater, so the delay ends at its deadline.
        return until != null && until > System.currentTimeMillis();
    }

    private void broadcastMessage(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (!inDelay(player)) {
                player.sendMessage(message);
            }
        }
    }

    // Rolls whether this vote is lucky, based on the lucky commands' chances
    private Vote.Type getVoteType() {
        // roll lies in [0, 100) and chances are summed in list order; with chances 5 and 10, a
        // roll of 3.2 is lucky at the first command, 12 is lucky at the second (total 15), and 40
        // is regular. An empty list, or chances totalling zero, always gives flag 0, and a total
        // of 100 or more is always lucky.
        int flags = 0;
        double roll = ThreadLocalRandom.current().nextDouble() * 100.0;
        double current = 0.0;
        for (LuckyCommand command : PLUGIN.getVoteManager().getLuckyCommands()) {
            current += command.getChance();
            if (!(current <= roll)) {
                flags |= 1;
                break;
            }
        }
        // Only bit 1 is ever set; which command matched is not kept.
        return new Vote.Type(flags);
    }

    private boolean hasPermission(OfflinePlayer player, String permission) {
        Main.HAS_PERMISSION.startTiming();
        try {
            // Online players are checked directly; others go through the Vault provider set in
            // init.
            if (player instanceof Player) {
                return ((Player) player).hasPermission(permission);
            } else {
                return vaultPerms.playerHas(null, player, permission);
            }
        } finally {
            Main.HAS_PERMISSION.stopTiming();
        }
    }

}
