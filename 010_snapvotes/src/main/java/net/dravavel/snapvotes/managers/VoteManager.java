/*
 * Turns incoming votes into reward console commands, and holds votes for players who are offline.
 * The constructor reads the rewards config once into an ordered command map, a delayed-command
 * list and at most one lucky-vote set. Public processVote runs the instant commands when the vote
 * arrives, if a name is known. It then either queues the vote per UUID (capped at ten) or, for an
 * online player, runs the other commands and schedules the delayed ones. flushOldVotes replays the
 * queue, and loadStoredVotes and saveStoredVotes move the queue to and from stored-votes.yml.
 */
package net.dravavel.snapvotes.managers;

import com.google.common.collect.Iterables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import net.dravavel.snapvotes.Main;
import net.dravavel.snapvotes.models.DelayedCommand;
import net.dravavel.snapvotes.models.LuckyCommand;
import net.dravavel.snapvotes.models.Vote;
import net.dravavel.snapvotes.util.NameUniqueIdContainer;
import net.dravavel.snapvotes.util.QueueHashMap;
import net.dravavel.snapvotes.util.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * A manager for handling vote processing.
 */
public class VoteManager {

    /**
     * Form of a Minecraft player name.
     */
    private static final Pattern PLAYER_NAME = Pattern.compile("\\w{1,16}");

    /**
     * To get data from.
     */
    private final Main plugin;

    /**
     * Stores offline votes.
     */
    private final QueueHashMap storedVotes;

    /**
     * To log actions with.
     */
    private final Logger logger;

    /**
     * File containing stored votes.
     */
    private final File file;

    /**
     * Receives each delayed command with the player's UUID and a delay, and is also cleared by
     * reset.
     */
    private final DelayedCommandHandler delayedCommandHandler;

    /**
     * The commands to run. The boolean represents whether to run them immediately
     * when the vote arrives or only once the player is online.
     */
    private final Map<String, Boolean> commands;

    /**
     * Delayed rewards for normal votes; they are scheduled only on the non-instant pass, so each
     * vote schedules them once.
     */
    private final List<DelayedCommand> delayedCommands;

    /**
     * Holds at most one entry, filled from rewards.lucky-vote, and only the first entry is used
     * when a lucky vote is processed.
     */
    private final List<LuckyCommand> luckyCommands;

    /**
     * Creates a new VoteManager instance.
     *
     * @param plugin                The plugin to get data from.
     * @param delayedCommandHandler Schedules the delayed reward commands.
     */
    public VoteManager(Main plugin, DelayedCommandHandler delayedCommandHandler) {
        this.plugin = plugin;
        this.storedVotes = new QueueHashMap(10);
        this.delayedCommands = new ArrayList<>();
        this.luckyCommands = new ArrayList<>();
        this.logger = plugin.getLogger();
        this.file = new File(plugin.getDataFolder(), "stored-votes.yml");
        this.delayedCommandHandler = delayedCommandHandler;

        // Get commands out of config :)
        ConfigurationSection rewards = plugin.getConfig().getConfigurationSection("rewards");
        // Without a rewards section every command collection stays empty, so votes are still
        // queued and reported to the reminder manager, but no command runs.
        if (rewards == null) {
            this.commands = new LinkedHashMap<>();
            return;
        }
        this.commands = parseInstant(rewards.getStringList("commands"));

        List<Map<?, ?>> delayedCommandsData = rewards.getMapList("delayed-commands");
        for (Map<?, ?> delayedCommand : delayedCommandsData) {
            // A missing command defaults to ping, which the check below rejects, so an entry needs
            // both a command and a delay that TimeUnit accepts; any other entry is dropped
            // silently.
            String command = Objects.toString(delayedCommand.get("command"), "ping");
            String time = Objects.toString(delayedCommand.get("delay"), "");
            if (!command.equals("ping") && TimeUnit.isTimeString(time)) {
                this.delayedCommands.add(new DelayedCommand(command, TimeUnit.toLong(time)));
            }
        }

        ConfigurationSection luckyRewards = rewards.getConfigurationSection("lucky-vote");
        if (luckyRewards != null) {
            Map<String, Boolean> commands = parseInstant(luckyRewards.getStringList("commands"));

            List<DelayedCommand> delayedCommands = new ArrayList<>();
            delayedCommandsData = luckyRewards.getMapList("delayed-commands");
            for (Map<?, ?> luckyDelayedCommand : (delayedCommandsData)) {
                String luckyCommand = Objects.toString(luckyDelayedCommand.get("command"), "ping");
                String luckyTime = Objects.toString(luckyDelayedCommand.get("delay"), "");
                if (!luckyCommand.equals("ping") && TimeUnit.isTimeString(luckyTime)) {
                    delayedCommands.add(new DelayedCommand(luckyCommand, TimeUnit.toLong(luckyTime)));
                }
            }

            // A missing chance reads as 0.0 under Bukkit's default for getDouble.
            this.luckyCommands.add(new LuckyCommand(luckyRewards.getDouble("chance"), commands, delayedCommands));
        }
    }

    /**
     * Strips the instant: prefix and records it as the flag, so instant:say hi becomes the key say
     * hi mapped to true, while give %player% 1 maps to false. A repeated command keeps its first
     * position but takes the flag of its last occurrence.
     */
    private Map<String, Boolean> parseInstant(List<String> list) {
        Map<String, Boolean> map = new LinkedHashMap<>();
        for (String command : list) {
            boolean instant = command.startsWith("instant:");
            if (instant) {
                command = command.substring("instant:".length());
            }
            map.put(command, instant);
        }
        return map;
    }

    /**
     * Makes sure the {@code stored-votes.yml} file is created.
     *
     * @return True if it's created. False otherwise.
     */
    private boolean checkFile() {
        // Returns true without touching the disk when the file already exists. Otherwise it
        // creates the data folder and then the file, and on failure it logs and returns false, so
        // load and save skip quietly.
        if (!file.exists()) {
            try {
                if (!file.getParentFile().exists()
                        && !file.getParentFile().mkdirs()) {
                    throw new IOException("Failed to create data folder");
                }
                if (!file.createNewFile()) {
                    throw new IOException("Failed to create stored-votes.yml");
                }
            } catch (IOException ex) {
                logger.log(Level.WARNING, "Failed to create stored-votes.yml. This means it won't track offline votes!", ex);
                return false;
            }
        }

        return true;
    }

    /**
     * Loads the stored votes from the stored votes file.
     */
    public void loadStoredVotes() {
        if (!checkFile()) {
            return;
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

        // Keys that are not valid UUIDs are skipped.
        for (String stringifiedUUID : config.getKeys(false)) {
            UUID uuid;
            try {
                uuid = UUID.fromString(stringifiedUUID);
            } catch (IllegalArgumentException ex) {
                continue;
            }

            List<Integer> voteTypes = config.getIntegerList(stringifiedUUID);

            // Up to ten entries of each list are read, matching what the in-memory queue can
            // hold.
            for (int i = 0; i < 10 && i < voteTypes.size(); i++) {
                storedVotes.add(uuid, new Vote.Type(voteTypes.get(i)));
            }
        }
    }

    /**
     * Deals with any votes made when they were off, and erase those votes
     * from the stored votes.
     *
     * @param player The player to check.
     */
    public void flushOldVotes(Player player) {
        UUID uuid = player.getUniqueId();
        // The player must still resolve as online by UUID; otherwise the queue is left in place
        // for a later call.
        if (Bukkit.getPlayer(uuid) == null) {
            return;
        }

        plugin.getReminderManager().remindLater(uuid, System.currentTimeMillis());

        // QueueHashMap.remove returns a shared empty list when nothing is queued, so the loop does
        // nothing, and the queue leaves the map before it is replayed.
        List<Vote.Type> types = storedVotes.remove(uuid);

        for (Vote.Type type : types) {
            // Replayed with instant false, because instant commands belong to the arrival-time
            // pass in processVote; only the non-instant commands run and the delayed ones are
            // scheduled.
            processVote(player, type, false);
        }
    }

    /**
     * Processes a vote.
     *
     * @param uuid    The UUID of the user.
     * @param name    The name of the user given by the vote.
     * @param type    The type of vote they made.
     * @param instant Whether or not the instant commands should be run as well.
     */
    public void processVote(UUID uuid, String name, Vote.Type type, boolean instant) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
        if (instant) {
            // When the server has no name for this UUID, the vote's own name is used if it is 1 to
            // 16 word characters, so instant commands can still fill %player%.
            if ((player == null || player.getName() == null) //If the name is null
                    && name != null && PLAYER_NAME.matcher(name).matches()) {
            	player = new NameUniqueIdContainer(name, uuid); //we can use the
            }                                                 //one provided by the vote.
            // With no usable name the instant commands are skipped for this vote, and the later
            // replay never runs them.
            if (player != null && player.getName() != null) {
                processVote(player, type, true);
            }
        }
        // An offline player's vote is queued, keeping only the ten newest per UUID, and the
        // non-instant rewards wait for flushOldVotes.
        if (player.getPlayer() == null) {
            storedVotes.add(uuid, type);
            return;
        }

        plugin.getReminderManager().vote(uuid);

        // player may be the name container built above; it is online here, so the non-instant
        // commands run now and the delayed ones are scheduled.
        processVote((OfflinePlayer)player, type, false);
    }

    /**
     * Runs the commands whose instant flag equals the given pass, replaces %player% with the name
     * and skips blank entries; delayed commands are scheduled only on the false pass, handed over
     * with the UUID and no substitution. Lucky votes use only the first lucky set and do nothing
     * if none is configured.
     */
    private void processVote(OfflinePlayer player, Vote.Type type, boolean instant) {
        UUID uuid = player.getUniqueId();
        String username = player.getName();

        if (type.isLucky()) {
            LuckyCommand command = Iterables.getFirst(luckyCommands, null);
            if (command != null) {
                for (Map.Entry<String, Boolean> cmd : command.getCommands().entrySet()) {
                    String cmdName = cmd.getKey();
                    if (cmdName.trim().isEmpty()) {
                        continue;
                    }
                    if (cmd.getValue() == instant) {
                        executeCommand(cmdName.replace("%player%", username));
                    }
                }
                if (!instant) {
                    for (DelayedCommand delayedCommand : command.getDelayedCommands()) {
                        if (delayedCommand.getCommand().trim().isEmpty()) {
                            continue;
                        }
                        delayedCommandHandler.performLater(uuid, delayedCommand.getCommand(), delayedCommand.getDelay());
                    }
                }
            }
        } else {
            for (Map.Entry<String, Boolean> entry : commands.entrySet()) {
                if (entry.getKey().trim().isEmpty()) {
                    continue;
                }
                if (entry.getValue() == instant) {
                    executeCommand(entry.getKey().replace("%player%", username));
                }
            }
            if (!instant) {
                for (DelayedCommand delayedCommand : delayedCommands) {
                    if (delayedCommand.getCommand().trim().isEmpty()) {
                        continue;
                    }
                    delayedCommandHandler.performLater(uuid, delayedCommand.getCommand(), delayedCommand.getDelay());
                }
            }
        }
    }

    /**
     * Dispatches as the console sender, with stopTiming in finally so the timing is closed even
     * when the command throws.
     */
    private void executeCommand(String command) {
        try {
            Main.EXECUTE_COMMAND.startTiming();
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        } finally {
            Main.EXECUTE_COMMAND.stopTiming();
        }
    }

    /**
     * Saves stored votes.
     */
    public void saveStoredVotes() {
        if (!checkFile()) {
            return;
        }
        // A fresh configuration is written over the file, so afterwards it holds exactly the
        // in-memory queue.
        YamlConfiguration config = new YamlConfiguration();

        for (Map.Entry<UUID, LinkedList<Vote.Type>> entry : storedVotes.entrySet()) {
            List<Integer> types = new ArrayList<>();

            for (Vote.Type type : entry.getValue()) {
                types.add(type.toInt());
            }

            config.set(Objects.toString(entry.getKey(), "none"), types);
        }

        try {
            config.save(file);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Failed to save stored votes to file", ex);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<LuckyCommand> getLuckyCommands() {
        return luckyCommands;
    }

    /**
     * Drops pending delayed commands and the in-memory queue, while the file keeps its contents
     * until the next save.
     */
    public void reset() {
        delayedCommandHandler.reset();
        storedVotes.clear();
    }
}
