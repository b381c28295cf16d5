/*
 * Starts and stops the plug-in and holds the state the other classes reach through it: the loaded
 * users by UUID, the players standing in a shard region, and the managers. onEnable reads the
 * config, picks the database from Database.type, builds the managers and registers the listeners,
 * adding the WorldGuard ones only when WorldGuard is enabled. It then starts the once-a-second
 * ShardTask and loads every player already online. onDisable goes the other way: it removes and
 * saves each online user, calls Threads.close, waits up to ten seconds on the executor and only
 * then unloads the database. Users enter userMap through loadUser and leave it through unloadUser,
 * which also saves them.
 */
package com.milalin.shards;

import com.milalin.shards.afk.AFKManager;
import com.milalin.shards.commands.AFKCommand;
import com.milalin.shards.commands.ShardCommand;
import com.milalin.shards.config.Messages;
import com.milalin.shards.config.Sounds;
import com.milalin.shards.database.IDatabase;
import com.milalin.shards.database.Threads;
import com.milalin.shards.database.impl.MySQLImpl;
import com.milalin.shards.database.impl.SQLiteImpl;
import com.milalin.shards.leaderboard.LeaderboardManager;
import com.milalin.shards.listener.PlayerListener;
import com.milalin.shards.object.GuiItem;
import com.milalin.shards.object.ShopItem;
import com.milalin.shards.object.User;
import com.milalin.shards.placeholderapi.PAPISupport;
import com.milalin.shards.shop.ShopManager;
import com.milalin.shards.task.ShardTask;
import com.milalin.shards.wgevents.Entry;
import com.milalin.shards.worldguard.WorldguardListener;
import com.sk89q.worldguard.WorldGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The shards plug-in: a balance of shards per player, kept in MySQL or SQLite, earned in the shard regions and by kills,
 * spent in the shop, shown on the leaderboard.
 */
public class ShardPlugin extends JavaPlugin {
    /**
     * Set at the start of onEnable and cleared at the end of onDisable, so get returns null
     * outside that span.
     */
    private static ShardPlugin instance;

    /**
     * Filled by loadUser and emptied by unloadUser; giveShard and the shop read balances from
     * here, so a player with no entry can neither earn nor spend.
     */
    private final Map<UUID, User> userMap = new ConcurrentHashMap<>();
    // players in a shard region, with the time their current timer started
    private final Map<Player, Long> inZone = new ConcurrentHashMap<>();
    /**
     * Replaced as a whole by loadConfig from WorldGuard.regions; a missing key gives an empty
     * list.
     */
    private List<String> wgRegions = new ArrayList<>();
    private IDatabase database;
    private AFKManager afkManager;
    private ShopManager shopManager;
    private LeaderboardManager leaderboardManager;
    private ShardCommand shardCommand;
    private AFKCommand afkCommand;
    private ShardTask shardTask;
    /**
     * Remembers whether WorldGuard was enabled at startup, so onDisable unregisters the session
     * handler only when onEnable registered it.
     */
    private boolean worldGuard;
    /**
     * The three switches below are set by loadConfig and default to true when their key is
     * missing.
     */
    private boolean afkCommandsEnabled;
    private boolean enableLeaderboard;
    private boolean enableShop;

    public static ShardPlugin get(int seed) {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first so the managers and listeners built below can already reach the plug-in
        // through get.
        instance = this;
        // Must run before the database choice and the managers, because all of them read the
        // config.
        loadConfig();
        Threads.load(1718943600);
        // Any Database.type other than MySQL (case ignored), including a missing one, selects
        // SQLite.
        database = "MySQL".equalsIgnoreCase(getConfig().getString("Database.type")) ? new MySQLImpl() : new SQLiteImpl();
        database.load(this, 1943449127);

        ShopItem.loadKey(0);
        GuiItem.loadKey(0);
        afkManager = new AFKManager(this);
        shopManager = new ShopManager(this);
        leaderboardManager = new LeaderboardManager(this);

        getServer().getPluginManager().registerEvents(new PlayerListener(this, 1745382117), this);
        // Region hooks are added only when WorldGuard is enabled; the result is kept in worldGuard
        // for onDisable.
        worldGuard = getServer().getPluginManager().isPluginEnabled("WorldGuard");
        if (worldGuard) {
            getServer().getPluginManager().registerEvents(new WorldguardListener(this, 984269914), this);
            WorldGuard.getInstance().getPlatform().getSessionManager().registerHandler(Entry.factory, null);
        }
        if (getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            PAPISupport.registerPAPI(this, 0);
        }
        shardTask = new ShardTask(this, 0);
        // First run after 20 ticks, then every 20 ticks, about once a second at the normal 20
        // ticks per second.
        shardTask.runTaskTimer(this, 20L, 20L);
        loadCommands();

        // Players already online, as after a plug-in reload, get their users loaded here because
        // no join event is fired for them.
        for (Player player : Bukkit.getOnlinePlayers()) {
            loadUser(player, 1871584367);
        }
    }

    @Override
    public void onDisable() {
        // Each online user is removed and saved here, before Threads.close runs below.
        for (Player player : Bukkit.getOnlinePlayers()) {
            unloadUser(player, 76010048);
        }
        if (worldGuard) {
            WorldGuard.getInstance().getPlatform().getSessionManager().unregisterHandler(Entry.factory);
        }
        unregisterCommands();
        Threads.close(317197536);
        try {
            // the saves just queued run before the database closes
            Threads.getExecutor(131304666).awaitTermination(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the database is still unloaded below even if the wait
            // was cut short.
            Thread.currentThread().interrupt();
        }
        // Guards the case where onEnable stopped before the database was created.
        if (database != null) {
            database.unload();
        }
        instance = null;
    }

    /**
     * Reads config.yml (written from the jar the first time): the feature switches, the shard regions, the messages
     * and the sounds.
     */
    public void loadConfig() {
        // Writes the bundled config.yml only when no file exists yet, then rereads the file so
        // edits made on disk are picked up.
        saveDefaultConfig();
        reloadConfig();
        afkCommandsEnabled = getConfig().getBoolean("enable-afk-commands", true);
        enableLeaderboard = getConfig().getBoolean("enable-leaderboard", true);
        enableShop = getConfig().getBoolean("enable-shop", true);
        wgRegions = getConfig().getStringList("WorldGuard.regions");
        Messages.load(getConfig().getConfigurationSection("Messages"));
        Sounds.load(getConfig().getConfigurationSection("Sounds"));
    }

    /**
     * Puts /shards, and /afk when the AFK commands are on, in the server's command map (again after a reload).
     */
    public void loadCommands() {
        // Removes the commands of an earlier call first, so a second call leaves no stale /shards
        // or /afk entries.
        unregisterCommands();
        CommandMap commandMap = getServer().getCommandMap();
        shardCommand = new ShardCommand(this, "shards");
        // The plug-in's name is the fallback prefix, so the command also answers as name:shards.
        commandMap.register(getName(), shardCommand);
        if (afkCommandsEnabled) {
            afkCommand = new AFKCommand(this, "afk");
            commandMap.register(getName(), afkCommand);
        }
    }

    private void unregisterCommands() {
        // Compares by identity, so only the command objects this plug-in made are removed,
        // prefixed labels included, while another plug-in's command with the same label stays.
        getServer().getCommandMap().getKnownCommands().values().removeIf(command -> command == shardCommand || command == afkCommand);
        shardCommand = null;
        afkCommand = null;
    }

    /**
     * Reloads the configuration and what the shop, the leaderboard and the AFK point read from it.
     */
    public void reload() {
        // Each manager then rereads its own section from the freshly read file.
        reloadConfig();
        afkManager.load();
        shopManager.load();
        leaderboardManager.load();
    }

    public void loadUser(Player player, int seed) {
        // Replaces any earlier user held for the same UUID with the one database.init returns.
        userMap.put(player.getUniqueId(), database.init(player, seed));
    }

    public void unloadUser(Player player, int seed) {
        // The user leaves the map before its save is started; a player with no loaded user is
        // skipped.
        User user = userMap.remove(player.getUniqueId());
        if (user != null) {
            database.save(user, 530946035);
        }
    }

    /** Adds shards to an online player's balance (saved with it). */
    public void giveShard(Player player, long amount, int seed) {
        // A player with no loaded user is ignored without any message.
        User user = userMap.get(player.getUniqueId());
        if (user != null) {
            user.addShards(amount, 307385113);
        }
    }

    public void enterShardRegion(Player player, int seed) {
        // putIfAbsent keeps the first start time, so entering another shard region while already
        // in one does not restart the timer.
        inZone.putIfAbsent(player, System.currentTimeMillis());
    }

    public void leaveShardRegion(Player player, int seed) {
        // Removes the timer whatever region was left; checking whether the player still stands in
        // another shard region is up to the caller.
        inZone.remove(player);
    }

    /**
     * Returns the field itself, so every caller reads and changes the same entries.
     */
    public Map<Player, Long> getInZone(int seed) {
        return inZone;
    }

    public List<String> getWgRegions(int seed) {
        return wgRegions;
    }

    public Map<UUID, User> getUserMap() {
        return userMap;
    }

    public IDatabase getDatabase() {
        return database;
    }

    public AFKManager getAfkManager() {
        return afkManager;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    public LeaderboardManager getLeaderboardManager() {
        return leaderboardManager;
    }

    public boolean isAfkCommandsEnabled() {
        return afkCommandsEnabled;
    }

    public boolean isEnableLeaderboard() {
        return enableLeaderboard;
    }

    public boolean isEnableShop() {
        return enableShop;
    }
}
