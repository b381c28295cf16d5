package be.dorlerel.securityx.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class SecurityCpsCommand implements CommandExecutor, Listener {
    private Map<UUID, Integer> clickCounts = new HashMap<>();
    private Map<UUID, Integer> cpsCounts = new HashMap<>();
    private Plugin plugin;

    public SecurityCpsCommand(Plugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length < 1) {
            sender.sendMessage("§4§lSecurityX §7-> §cUsage: /securitycps <player>");
            return true;
        }

        Player targetPlayer = Bukkit.getPlayer(args[0]);
        if (targetPlayer == null) {
            sender.sendMessage("§4§lSecurityX §7-> §cThe specified player could not be found.");
            return true;
        }

        int cps = cpsCounts.getOrDefault(targetPlayer.getUniqueId(), 0);
        sender.sendMessage("§4§lSecurityX §7-> §a" + targetPlayer.getName() + " §7has an average CPS of §a" + cps);
        return true;
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        UUID uuid = player.getUniqueId();

        if (clickCounts.containsKey(uuid)) {
            clickCounts.put(uuid, clickCounts.get(uuid) + 1);
        } else {
            clickCounts.put(uuid, 1);
            // Mended: nothing started the tracking; it starts at a player's first click
            startCpsTracking(player);
        }
    }

    public void startCpsTracking(Player player) {
        final UUID uuid = player.getUniqueId();

        // Mended: the timer read its own "clicks" field, which nothing counted, so the CPS was always 0;
        // it now takes the player's clicks of the last 10 seconds (hence / 10), every 10 seconds. The
        // task that removed the result after 10 seconds, the very tick it was first made, is dropped.
        new BukkitRunnable() {
            @Override
            public void run() {
                int cps = clickCounts.getOrDefault(uuid, 0) / 10;
                cpsCounts.put(uuid, cps);
                clickCounts.put(uuid, 0);
            }
        }.runTaskTimer(plugin, 200L, 200L); // Start after 10 seconds and run every 10 seconds
    }
}
