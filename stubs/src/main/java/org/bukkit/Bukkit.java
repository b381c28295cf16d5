// Stand-in for the Bukkit API class of that name: static access to the one stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Static calls here, all but createProfile, pass straight to the server last given to setServer,
 * so a test can swap the server underneath every caller.
 */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() { return server; }

    public static org.bukkit.scoreboard.ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }

    /**
     * Replaces any server already set; Bukkit's own setServer throws UnsupportedOperationException
     * once a server has been set.
     */
    public static void setServer(Server s) { server = s; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static ServicesManager getServicesManager() { return server.getServicesManager(); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }

    public static Player getPlayer(UUID id) { return server.getPlayer(id); }

    public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }

    public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }

    /** Paper: a new player profile with this id. */
    public static com.destroystokyo.paper.profile.PlayerProfile createProfile(UUID id) { return new com.destroystokyo.paper.profile.PlayerProfile(id, null); }

    public static OfflinePlayer[] getOfflinePlayers() { return server.getOfflinePlayers(); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static World getWorld(UUID id) { return server.getWorld(id); }

    public static List<World> getWorlds() { return server.getWorlds(); }

    public static World createWorld(WorldCreator creator) { return server.createWorld(creator); }

    public static int broadcastMessage(String message) { return server.broadcastMessage(message); }

    public static int broadcast(String message, String permission) { return server.broadcast(message, permission); }

    public static Logger getLogger() { return server.getLogger(); }

    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }

    public static PluginCommand getPluginCommand(String name) { return server.getPluginCommand(name); }

    public static Inventory createInventory(InventoryHolder holder, int size) { return server.createInventory(holder, size); }

    public static Inventory createInventory(InventoryHolder holder, int size, String title) { return server.createInventory(holder, size, title); }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type) { return server.createInventory(holder, type); }

    public static Inventory createInventory(InventoryHolder holder, InventoryType type, String title) { return server.createInventory(holder, type, title); }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) { return server.createBossBar(title, color, style, flags); }

    public static boolean isPrimaryThread() { return server.isPrimaryThread(); }

    public static String getVersion() { return server.getVersion(); }

    public static String getBukkitVersion() { return server.getBukkitVersion(); }

    public static String getName() { return server.getName(); }

    public static int getMaxPlayers() { return server.getMaxPlayers(); }

    public static int getPort() { return server.getPort(); }

    public static String getIp() { return server.getIp(); }

    public static void shutdown() { server.shutdown(); }

    public static boolean addRecipe(org.bukkit.inventory.Recipe recipe) { return server.addRecipe(recipe); }

    public static org.bukkit.inventory.Recipe getRecipe(NamespacedKey key) { return server.getRecipe(key); }

    public static boolean removeRecipe(NamespacedKey key) { return server.removeRecipe(key); }

    public static java.util.Iterator<org.bukkit.inventory.Recipe> recipeIterator() { return server.recipeIterator(); }

    public static void reload() { server.reload(); }

    public static boolean getOnlineMode() { return server.getOnlineMode(); }
}
