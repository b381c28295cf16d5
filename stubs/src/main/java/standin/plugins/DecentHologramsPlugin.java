// Stand-in for the DecentHolograms plug-in: keeps the holograms by name while it is enabled, and shows each to the
// players that come within its range (join, move, teleport).
package standin.plugins;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import eu.decentsoftware.holograms.api.holograms.Hologram;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class DecentHologramsPlugin extends JavaPlugin implements Listener {
    private static volatile DecentHologramsPlugin instance;
    private final Map<String, Hologram> holograms = new ConcurrentHashMap<>();

    /** The enabled stand-in, or null. */
    public static DecentHologramsPlugin instance() { return instance; }

    @Override
    public void onEnable() {
        instance = this;
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public void onDisable() {
        // Deleting every hologram on disable, with nothing written to disk, means none survive a
        // restart, unlike DecentHolograms, which keeps its holograms in files and loads them on
        // start.
        for (Hologram h : new ArrayList<>(holograms.values())) h.delete();
        if (instance == this) instance = null;
    }

    public Hologram getHologram(String name) { return holograms.get(name); }

    public void add(Hologram hologram) {
        holograms.put(hologram.getName(), hologram);
        for (Player p : Bukkit.getOnlinePlayers()) hologram.updateViewer(p, p.getLocation());
    }

    public void remove(Hologram hologram) { holograms.remove(hologram.getName(), hologram); }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent event) {
        for (Hologram h : holograms.values()) h.updateViewer(event.getPlayer(), event.getPlayer().getLocation());
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        for (Hologram h : holograms.values()) h.updateViewer(event.getPlayer(), event.getTo());
    }

    /** /dh list: the holograms with their place and lines. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only "list" is handled; any other arguments return false so Bukkit shows the usage,
        // whereas DecentHolograms has many more subcommands.
        if (args.length != 1 || !args[0].equalsIgnoreCase("list")) return false;
        for (Hologram h : holograms.values()) {
            StringBuilder lines = new StringBuilder();
            for (eu.decentsoftware.holograms.api.holograms.HologramLine l : h.getPage(0).getLines()) {
                lines.append(lines.length() == 0 ? "" : " | ").append(l.getContent());
            }
            sender.sendMessage(h.getName() + " at " + h.getLocation().getWorld().getName() + " " + h.getLocation().getX() + " "
                    + h.getLocation().getY() + " " + h.getLocation().getZ() + ": " + lines);
        }
        return true;
    }
}
