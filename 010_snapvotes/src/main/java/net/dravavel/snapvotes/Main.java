/*
 * Starts the vote plugin in a fixed order. The default config and three timing handlers come
 * first, then the database; if the database fails, the plugin disables itself before anything else
 * is built. The delayed command handler is made before the vote manager, which receives it. Stored
 * votes are loaded before the listeners are registered. On disable, delayed commands are stopped
 * and stored votes saved, each only if it was created.
 */
package net.dravavel.snapvotes;

import java.util.logging.Level;

import net.dravavel.snapvotes.database.DatabaseManager;
import net.dravavel.snapvotes.listeners.PlayerListener;
import net.dravavel.snapvotes.listeners.VoteListener;
import net.dravavel.snapvotes.managers.DelayedCommandHandler;
import net.dravavel.snapvotes.managers.ReminderManager;
import net.dravavel.snapvotes.managers.VoteManager;
import net.dravavel.snapvotes.util.timings.PaperTimingsHandler;
import net.dravavel.snapvotes.util.timings.TimingsHandler;

import org.bukkit.configuration.Configuration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Wires the database, the delayed commands, the reminders and the vote rewards together, and
 * registers the vote and join listeners.
 */
public class Main extends JavaPlugin {

    /**
     * Static so any class can reach them; they stay null until onEnable has run.
     */
    public static TimingsHandler PROCESS_VOTE;
    public static TimingsHandler HAS_PERMISSION;
    public static TimingsHandler EXECUTE_COMMAND;

    private DatabaseManager databaseManager;
    private DelayedCommandHandler delayedCommandManager;
    private ReminderManager reminderManager;
    private VoteManager voteManager;

    @Override
    public void onEnable() {
        // Writes the bundled config only when none exists, so the settings read by later steps are
        // present.
        saveDefaultConfig();

        PROCESS_VOTE = timings("Process vote");
        HAS_PERMISSION = timings("Has permission");
        EXECUTE_COMMAND = timings("Execute command");

        databaseManager = new DatabaseManager(this);
        // Returning here leaves the delayed command handler and the vote manager null, which
        // onDisable checks for.
        if (!databaseManager.init()) {
            getLogger().severe("Failed to set up the database, disabling");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        delayedCommandManager = new DelayedCommandHandler(this);
        delayedCommandManager.init();

        // Checks once a second for players who are due a reminder
        reminderManager = new ReminderManager(this);
        getServer().getScheduler().runTaskTimer(this, reminderManager, 20L, 20L);

        voteManager = new VoteManager(this, delayedCommandManager);
        // Loaded before the listeners below are registered, so no vote or join event arrives ahead
        // of them.
        voteManager.loadStoredVotes();

        VoteListener voteListener = new VoteListener(this, voteManager);
        // init runs before registration, so the listener is set up before it receives any event.
        voteListener.init();

        getServer().getPluginManager().registerEvents(voteListener, this);
        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
    }

    @Override
    public void onDisable() {
        // Either may be null when the database failed during onEnable.
        if (delayedCommandManager != null) {
            delayedCommandManager.stop();
        }
        if (voteManager != null) {
            voteManager.saveStoredVotes();
        }
    }

    /**
     * Uses Paper's timings when the server has them, otherwise timings that do nothing.
     */
    private TimingsHandler timings(String name) {
        try {
            // The class is only looked up to test whether the server has Paper timings; a missing
            // class selects the no-op handler.
            Class.forName("co.aikar.timings.Timings");
            return new PaperTimingsHandler(this, name);
        } catch (ClassNotFoundException ex) {
            return new TimingsHandler.None(this, name);
        } catch (RuntimeException ex) {
            getLogger().log(Level.WARNING, "Failed to set up timings for " + name, ex);
            return new TimingsHandler.None(this, name);
        }
    }

    /**
     * Reads a message from the config. A list is joined into lines; a missing message is empty.
     */
    public static String getMessage(Configuration config, String path) {
        // For example, a list of two strings becomes those two strings joined by one newline.
        if (config.isList(path)) {
            return String.join("\n", config.getStringList(path));
        }
        return config.getString(path, "");
    }

    public DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public DelayedCommandHandler getDelayedCommandManager() {
        return delayedCommandManager;
    }

    public ReminderManager getReminderManager() {
        return reminderManager;
    }

    public VoteManager getVoteManager() {
        return voteManager;
    }
}
