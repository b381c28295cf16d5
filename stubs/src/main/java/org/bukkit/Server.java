// Stand-in for the Bukkit API's Server: the one running stand-in server, holding players, worlds and the plug-ins.
// What a player or the console is shown is printed (and kept for tests) through print().
package org.bukkit;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final org.bukkit.plugin.messaging.Messenger messenger = new org.bukkit.plugin.messaging.Messenger();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<UUID, OfflinePlayer> offlinePlayers = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Logger logger = standin.Log.logger("Minecraft", null);
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final File worldContainer;
    private Thread mainThread = Thread.currentThread();
    private String version = "1.20.1-R0.1-SNAPSHOT";
    private int maxPlayers = 100;
    private boolean running = true;
    private boolean whitelist;

    public Server(File worldContainer) {
        this.worldContainer = worldContainer;
        createWorld(new WorldCreator(levelName(worldContainer)));
        commandMap.register("standin", new standin.SpawnCommand());
        commandMap.register("minecraft", new standin.SummonCommand());
        commandMap.register("minecraft", new standin.SetblockCommand());
        commandMap.register("minecraft", new standin.XpCommand());
        commandMap.register("minecraft", new standin.GiveCommand());
    }

    /** The main world's name: level-name in the folder's server.properties, as a server reads it, else "world". */
    private static String levelName(File folder) {
        java.util.Properties properties = new java.util.Properties();
        File file = new File(folder, "server.properties");
        if (folder != null && file.isFile()) {
            try (java.io.Reader in = new java.io.FileReader(file)) {
                properties.load(in);
            } catch (java.io.IOException ignored) {
            }
        }
        return properties.getProperty("level-name", "world");
    }

    /** Prints one line of what the server shows, and keeps it for tests. */
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** The lines printed since the last call. */
    public List<String> takeOutput() {
        if (isPrimaryThread()) standin.Scoreboards.flush(this);
        synchronized (output) {
            List<String> copy = new ArrayList<>(output);
            output.clear();
            return copy;
        }
    }

    private final org.bukkit.scoreboard.ScoreboardManager scoreboardManager = new org.bukkit.scoreboard.ScoreboardManager();

    public org.bukkit.scoreboard.ScoreboardManager getScoreboardManager() { return scoreboardManager; }

    public void setMainThread(Thread thread) { mainThread = thread; }

    public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }

    public boolean isRunning() { return running; }

    public void setVersion(String version) { this.version = version; }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public SimpleCommandMap getCommandMap() { return commandMap; }

    public org.bukkit.plugin.messaging.Messenger getMessenger() { return messenger; }

    /** With the whitelist on, a player who is neither on it nor an operator is refused at login. */
    public void setWhitelist(boolean value) { this.whitelist = value; }

    public boolean hasWhitelist() { return whitelist; }

    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(new ArrayList<>(players.values())); }

    public void addPlayer(Player player) {
        players.put(player.getName().toLowerCase(), player);
        offlinePlayers.put(player.getUniqueId(), player);
    }

    public void removePlayer(Player player) {
        players.remove(player.getName().toLowerCase());
        offlinePlayers.put(player.getUniqueId(), new standin.StoredPlayer(player.getName(), player.getUniqueId()));
    }

    public Player getPlayerExact(String name) { return name == null ? null : players.get(name.toLowerCase()); }

    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null || name == null) return exact;
        // This returns the first player, in join order, whose name starts with the text, whereas
        // Bukkit picks the match whose name is closest in length to it.
        for (Player p : players.values()) {
            if (p.getName().toLowerCase().startsWith(name.toLowerCase())) return p;
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players.values()) {
            if (p.getUniqueId().equals(id)) return p;
        }
        return null;
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) return online;
        for (OfflinePlayer p : offlinePlayers.values()) {
            if (name.equalsIgnoreCase(p.getName())) return p;
        }
        return new standin.StoredPlayer(name, offlineUuid(name));
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        OfflinePlayer known = offlinePlayers.get(id);
        return known != null ? known : new standin.StoredPlayer(null, id);
    }

    public OfflinePlayer[] getOfflinePlayers() { return offlinePlayers.values().toArray(new OfflinePlayer[0]); }

    public World getWorld(String name) { return name == null ? null : worlds.get(name); }

    public World getWorld(UUID id) {
        for (World w : worlds.values()) {
            if (w.getUID().equals(id)) return w;
        }
        return null;
    }

    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }

    public World createWorld(WorldCreator creator) {
        return worlds.computeIfAbsent(creator.name(), n -> newWorld(n, creator.environment()));
    }

    /** Makes a world (a CraftServer makes a CraftWorld). */
    protected World newWorld(String name, World.Environment environment) { return new World(name, environment); }

    /**
     * Any world is removed and save is ignored, whereas Bukkit refuses to unload the main world or
     * a world with players in it, returning false.
     */
    public boolean unloadWorld(World world, boolean save) { return worlds.remove(world.getName()) != null; }

    public File getWorldContainer() { return worldContainer; }

    public int broadcastMessage(String message) {
        // This only prints the line and counts everyone online, whereas Bukkit sends the message
        // to each player with the user broadcast permission and to the console, returning how many
        // received it.
        print("[broadcast] " + message);
        return players.size();
    }

    public int broadcast(String message, String permission) {
        int count = 0;
        for (Player p : getOnlinePlayers()) {
            if (p.hasPermission(permission)) {
                p.sendMessage(message);
                count++;
            }
        }
        console.sendMessage(message);
        return count;
    }

    public Logger getLogger() { return logger; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public boolean dispatchCommand(CommandSender sender, String commandLine) { return commandMap.dispatch(sender, commandLine); }

    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    /**
     * Any size is accepted here, whereas Bukkit throws IllegalArgumentException unless the size is
     * a multiple of 9 from 9 to 54.
     */
    public Inventory createInventory(InventoryHolder holder, int size) { return new Inventory(holder, size, InventoryType.CHEST.getDefaultTitle()); }

    public Inventory createInventory(InventoryHolder holder, int size, String title) { return new Inventory(holder, size, title); }

    public Inventory createInventory(InventoryHolder holder, InventoryType type) { return createInventory(holder, type, type.getDefaultTitle()); }

    public Inventory createInventory(InventoryHolder holder, InventoryType type, String title) {
        Inventory inventory = new Inventory(holder, type.getDefaultSize(), title);
        inventory.setType(type);
        return inventory;
    }

    /**
     * The flags are dropped here, whereas Bukkit applies them to the bar.
     */
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) { return new BossBar(title, color, style); }

    public String getVersion() { return "git-StandIn (MC: " + version.replaceAll("-R.*", "") + ")"; }

    public String getBukkitVersion() { return version; }

    public String getName() { return "StandIn"; }

    public int getMaxPlayers() { return maxPlayers; }

    public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }

    public int getPort() { return 25565; }

    public String getIp() { return ""; }

    /**
     * This is fixed at false, whereas Bukkit returns the online-mode setting, which is true by
     * default.
     */
    public boolean getOnlineMode() { return false; }

    private final Map<org.bukkit.NamespacedKey, org.bukkit.inventory.Recipe> recipes = new LinkedHashMap<>();

    /** Adds a recipe; false when one with its key is there already. */
    public boolean addRecipe(org.bukkit.inventory.Recipe recipe) {
        org.bukkit.NamespacedKey key = recipe instanceof Keyed ? ((Keyed) recipe).getKey() : org.bukkit.NamespacedKey.randomKey();
        return recipes.putIfAbsent(key, recipe) == null;
    }

    public org.bukkit.inventory.Recipe getRecipe(org.bukkit.NamespacedKey key) { return recipes.get(key); }

    public boolean removeRecipe(org.bukkit.NamespacedKey key) { return recipes.remove(key) != null; }

    /**
     * This iterates a copy, so remove on the iterator leaves the server's recipes unchanged,
     * unlike Bukkit's iterator, whose remove deletes the recipe.
     */
    public java.util.Iterator<org.bukkit.inventory.Recipe> recipeIterator() { return new ArrayList<>(recipes.values()).iterator(); }

    public void shutdown() {
        print("[server] shutting down");
        // This only prints a line and clears running, whereas Bukkit stops the server.
        running = false;
    }

    public void reload() {
        print("[server] reloading plug-ins");
        pluginManager.disablePlugins();
        pluginManager.enablePlugins();
    }
}
