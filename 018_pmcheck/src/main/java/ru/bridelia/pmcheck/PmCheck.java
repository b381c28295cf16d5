/*
 * Freezes players placed under a named check mode and keeps them restricted until the check ends
 * or they leave. The checked-players map is the shared state: startCheck adds an entry, and
 * stopCheck or a quit removes it. Every listener and the repeating title task test this map. Each
 * mode name is used as a prefix for config keys such as "<mode>.title".
 */
package ru.bridelia.pmcheck;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PmCheck extends JavaPlugin implements Listener {

    /**
     * Presence of a UUID marks the player as checked, and the value is the mode name used to build
     * config keys.
     */
    private final Map<UUID, String> checkedPlayers = new HashMap<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
        // getCommand returns null for a command missing from plugin.yml, so enabling fails at once
        // instead of later.
        Objects.requireNonNull(getCommand("check")).setExecutor(new CheckCommand(this));
        Objects.requireNonNull(getCommand("check")).setTabCompleter(new CheckTabCompleter());
        Objects.requireNonNull(getCommand("mod")).setExecutor(new ModCommand(this)); // Регистрация команды /mod
    }

    @Override
    public void onDisable() {
        checkedPlayers.clear();
    }

    public Map<UUID, String> getCheckedPlayers() {
        return checkedPlayers;
    }

    public void startCheck(Player player, String mode) {
        UUID playerId = player.getUniqueId();
        checkedPlayers.put(playerId, mode);
        player.setInvulnerable(getConfig().getBoolean("immortality"));
        player.setWalkSpeed(0f);

        // The task stops only when it sees the UUID gone from the map, so removing the entry is
        // how every path ends it.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!checkedPlayers.containsKey(playerId)) {
                    cancel();
                    return;
                }
                // A stay of 40 ticks with no fades matches the 40-tick period, so the title never
                // disappears between repeats.
                player.sendTitle(colorize(getConfig().getString(mode + ".title")), colorize(getConfig().getString(mode + ".lore")), 0, 40, 0);
            }
        }.runTaskTimer(this, 0L, 40L);

        for (String line : getConfig().getStringList(mode + ".text")) {
            player.sendMessage(colorize(line));
        }
    }

    public void stopCheck(Player player) {
        checkedPlayers.remove(player.getUniqueId());
        player.setInvulnerable(false);
        // 0.2 is Bukkit's default walk speed, undoing the 0 set in startCheck.
        player.setWalkSpeed(0.2f);
        player.resetTitle();
        player.sendMessage(colorize(getConfig().getString("messages.check-stopped")));
    }

    public boolean isChecked(Player player) {
        return checkedPlayers.containsKey(player.getUniqueId());
    }

    public String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public List<String> getAllowedCommands() {
        return getConfig().getStringList("exceptions");
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (isChecked(player)) {
            // For a player named abc, "kick %player_name%" becomes "kick abc", which then runs
            // with console rights.
            String command = getConfig().getString("exit-command").replace("%player_name%", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
            checkedPlayers.remove(player.getUniqueId());
        }
    }

    @EventHandler
    public void onPlayerCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (isChecked(player)) {
            // "/spawn now" yields "spawn". Every slash is stripped, so "//wand" yields "wand". The
            // lookup in exceptions is case-sensitive.
            String command = event.getMessage().split(" ")[0].replace("/", "");
            if (!getAllowedCommands().contains(command)) {
                event.setCancelled(true);
                player.sendMessage(colorize(getConfig().getString("messages.command-blocked")));
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // Only rises in height are cancelled, so falling still works, and horizontal movement is
        // held back by the zero walk speed.
        if (isChecked(player) && getConfig().getBoolean("offjump") && event.getTo().getY() > event.getFrom().getY()) {
            event.setCancelled(true);
            player.sendMessage(colorize(getConfig().getString("messages.jump-blocked")));
        }
    }
}
