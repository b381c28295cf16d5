/*
 * Makes a player run a configured command when a move takes them from above Y 0 to at or below it
 * in one of the listed worlds. onEnable loads the command and the world names from the config,
 * then registers the move handler that reads both fields.
 */
package ru.bridelia.pmvoidspawn;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PmVoidSpawn extends JavaPlugin implements Listener {

    private String command;
    private List<String> worlds;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        FileConfiguration config = getConfig();

        // Falls back to "spawn" when cmd is absent, while a missing worlds key gives an empty
        // list, so no move ever triggers.
        command = config.getString("cmd", "spawn");
        worlds = config.getStringList("worlds");

        Bukkit.getPluginManager().registerEvents(this, this);
        getLogger().info(ChatColor.GREEN + "PmVoidSpawn enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info(ChatColor.RED + "PmVoidSpawn disabled!");
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        Location loc = player.getLocation();

        // Triggers only on the crossing move, since the current position must still be above 0 and
        // the destination at or below it: Y 0.4 to -0.2 fires once, while a later move from -0.2
        // to -1 does not.
        if (loc.getY() > 0.0 && event.getTo().getY() <= 0.0 && worlds.contains(loc.getWorld().getName())) {
            // The command runs through the scheduler on a later tick rather than inside the move
            // event.
            Bukkit.getScheduler().runTask(this, () -> player.performCommand(command));
        }
    }

    /**
     * Turns &-prefixed codes into Bukkit colour codes.
     */
    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
