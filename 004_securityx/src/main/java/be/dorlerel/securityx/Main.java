/*
 * Bukkit plugin entry point that loads the config and wires its values into the command executors
 * and event listeners at enable time. The `config` field is set first in `onEnable` and read again
 * on every join, so the executors and listeners built afterwards and the join handler all depend
 * on that order. Registering the plugin itself as a listener turns on `onPlayerJoin`, which uses
 * the `field` helper to reach each joining player's Netty channel by reflection and insert a
 * `NettyAntiCrashHandler` there.
 */
package be.dorlerel.securityx;

import be.dorlerel.securityx.commands.Commands;
import be.dorlerel.securityx.commands.SecurityCpsCommand;
import be.dorlerel.securityx.commands.SecurityMaintenanceCommand;
import be.dorlerel.securityx.commands.SecurityPlayerCommand;
import be.dorlerel.securityx.commands.SecurityReloadCommand;
import be.dorlerel.securityx.listeners.AntiBotListener;
import be.dorlerel.securityx.listeners.AntiCustomPayloadListener;
import be.dorlerel.securityx.listeners.CommandListener;
import be.dorlerel.securityx.listeners.NettyAntiCrashHandler;
import be.dorlerel.securityx.listeners.PacketFloodListener;

import io.netty.channel.Channel;

import java.lang.reflect.Field;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Assigned in onEnable and read again on each join for "max-violations-netty", so join
     * handling relies on onEnable having run first.
     */
    private FileConfiguration config;

    @Override
    public void onEnable() {
        this.config = getConfig();
        // copyDefaults(true) merges the defaults bundled with the plugin into the loaded values,
        // and saveConfig writes the merged result, so any missing keys appear in the file on disk.
        config.options().copyDefaults(true);
        saveConfig();
        System.out.println("\n\n" + "SecurityX - Plugin enabled" + "\n\nVersion: 0.45" + "\nAuthor: Sample Author\n\nThanks for using it <3 !");
        // Each command name must be declared in the plugin's command list, as getCommand returns
        // null otherwise. The four names share one stateless handler class, so each getting its
        // own instance changes nothing.
        getCommand("security").setExecutor(new Commands());
        getCommand("securityhelp").setExecutor(new Commands());
        getCommand("securitybroadcast").setExecutor(new Commands());
        getCommand("securityabout").setExecutor(new Commands());
        // These strings are read once here and held by the executor, so editing them in the config
        // does not reach it until a new executor is made.
        String maintenanceMessage = config.getString("maintenance-message");
        String maintenanceBroadcast = config.getString("maintenance-broadcast");
        String noMaintenanceBroadcast = config.getString("no-maintenance-broadcast");
        getCommand("securitymaintenance").setExecutor(new SecurityMaintenanceCommand(this, maintenanceMessage, maintenanceBroadcast, noMaintenanceBroadcast));
        // This same instance is handed to the reload command below, so a reload acts on the
        // listener that is actually registered.
        CommandListener commandListener = new CommandListener(config);
        getServer().getPluginManager().registerEvents(commandListener, this);
        getServer().getPluginManager().registerEvents(new AntiBotListener(this), this);
        getCommand("securityplayer").setExecutor(new SecurityPlayerCommand());

        // Below: the commands CommandListener dispatches to, and the listeners nothing registered.
        // SecurityCpsCommand and PacketFloodListener register themselves as listeners.
        getCommand("securityreload").setExecutor(new SecurityReloadCommand(this, commandListener));
        getCommand("securitycps").setExecutor(new SecurityCpsCommand(this));
        getServer().getPluginManager().registerEvents(new AntiCustomPayloadListener(this), this);
        new PacketFloodListener(this);
        // Without this registration onPlayerJoin never runs and no player gets the Netty handler.
        getServer().getPluginManager().registerEvents(this, this);
    }



    /**
     * Puts a NettyAntiCrashHandler in front of the server's packet handler in the joining player's
     * channel. No API gives the channel: it is found on the server's player object
     * (getHandle().connection.connection.channel).
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        try {
            // getHandle is invoked reflectively because it is not part of the Bukkit Player
            // interface.
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Channel channel = (Channel) field(field(field(handle, "connection"), "connection"), "channel");
            // Netty's addBefore throws if "packet_handler" is missing or "securityx_anticrash" is
            // already in the pipeline; the RuntimeException catch covers both. Placed before the
            // server's handler, it sees each inbound packet first.
            channel.pipeline().addBefore("packet_handler", "securityx_anticrash", new NettyAntiCrashHandler(player, this, config.getInt("max-violations-netty")));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Failure only logs, and the player stays connected without the handler.
            getLogger().warning("Could not add the Netty handler for " + player.getName() + ": " + e);
        }
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, so the loop climbs
     * superclasses. For example, a field declared on the parent of the handle's class is missed on
     * the first pass and found on the second. It throws once the chain passes Object.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            }
        }
        throw new NoSuchFieldException(name);
    }


    @Override
    public void onDisable() {
        System.out.println("SecurityX > Plugin is successfully disabled.");
    }
}
