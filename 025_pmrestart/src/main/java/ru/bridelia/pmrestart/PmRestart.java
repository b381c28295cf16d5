/*
 * Bukkit plugin that counts down to a server reload and shows the countdown to players. The
 * "pmrestart server" command starts a repeating task that runs once per second: it updates a
 * shared boss bar, sends titles and chat messages at chosen seconds, lowers timeRemaining, and
 * calls Bukkit.reload at zero. "pmrestart stop" and plugin shutdown cancel the task and hide the
 * bar. A non-null restartTask marks a running countdown. All texts come from the config, with '&'
 * colour codes.
 */
package ru.bridelia.pmrestart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PmRestart extends JavaPlugin implements TabCompleter {

    private FileConfiguration config;
    private BossBar bossBar;
    private BukkitRunnable restartTask;

    /**
     * Seconds left in the running countdown, decremented by the task each second.
     */
    private int timeRemaining;
    /**
     * Interval in seconds between periodic announcements.
     */
    private int delayMsg;
    /**
     * Threshold in seconds below which every remaining second is announced.
     */
    private int timerUpdate;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        config = getConfig();
        setupBossBar();

        getCommand("pmrestart").setExecutor(this::onCommand);
        getCommand("pmrestart").setTabCompleter(this);

        logMessage("messages.plugin_enabled");
    }

    @Override
    public void onDisable() {
        stopRestart();
        logMessage("messages.plugin_disabled");
    }

    private void setupBossBar() {
        bossBar = Bukkit.createBossBar("", BarColor.RED, BarStyle.SOLID);
        bossBar.setVisible(false);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            if (args[0].equalsIgnoreCase("server")) {
                startRestart(sender);
                return true;
            } else if (args[0].equalsIgnoreCase("stop")) {
                stopRestart();
                sender.sendMessage(colorize(getMessage("messages.restart_cancelled")));
                return true;
            }
        }

        sender.sendMessage(colorize(getMessage("messages.usage")));
        return false;
    }

    private void startRestart(CommandSender sender) {
        // Only one countdown may run at a time, so a second start is refused.
        if (restartTask != null) {
            sender.sendMessage(colorize(getMessage("messages.already_running")));
            return;
        }

        // Values are read again at each start; with "time-restart" set to "60s" the countdown
        // begins at 60.
        timeRemaining = parseSeconds(config.getString("time-restart"));
        delayMsg = parseSeconds(config.getString("delay-reload_msg"));
        timerUpdate = config.getInt("msg-timer");

        sender.sendMessage(colorize(getMessage("messages.restart_started")));
        bossBar.setVisible(true);
        // Start full; the task lowers progress in proportion to the time left.
        bossBar.setProgress(1.0);

        restartTask = new BukkitRunnable() {
            @Override
            public void run() {
                // Once the count reaches zero, the reload runs before the task is cancelled and
                // cleared, so a later start is allowed.
                if (timeRemaining <= 0) {
                    Bukkit.broadcastMessage(colorize(getMessage("messages.server_reloading")));
                    bossBar.removeAll();
                    Bukkit.reload();
                    cancel();
                    restartTask = null;
                    return;
                }

                // Example: with 60 seconds, delayMsg 30 and timerUpdate 10, players are alerted at
                // 60, at 30 and then at each second from 10 down to 1.
                if (timeRemaining <= timerUpdate || timeRemaining % delayMsg == 0) {
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        player.sendTitle(
                                colorize(getMessage("title.title").replace("{timer}", String.valueOf(timeRemaining))),
                                colorize(getMessage("title.subtitle").replace("{timer}", String.valueOf(timeRemaining))),
                                10, 40, 10
                        );
                        player.sendMessage(colorize(getMessage("messages.reloaded").replace("{timer}", String.valueOf(timeRemaining))));
                    }
                }

                bossBar.setTitle(colorize(getMessage("bossbar.text").replace("{timer}", String.valueOf(timeRemaining))));
                // Progress is time left over the configured total, e.g. 45 / 60 = 0.75; Math.max
                // keeps it from going below 0.
                bossBar.setProgress(Math.max(0, (double) timeRemaining / parseSeconds(config.getString("time-restart"))));

                // Players are added on every tick, so those who join mid-countdown also see the
                // bar.
                for (Player player : Bukkit.getOnlinePlayers()) {
                    bossBar.addPlayer(player);
                }

                timeRemaining--;
            }
        };

        // No initial delay, then a period of 20 ticks, which is one second at the normal tick
        // rate.
        restartTask.runTaskTimer(this, 0, 20);
    }

    private void stopRestart() {
        // Works when no countdown is running; the bar is still hidden and the stop message still
        // broadcast.
        if (restartTask != null) {
            restartTask.cancel();
            restartTask = null;
        }
        bossBar.removeAll();
        bossBar.setVisible(false);
        Bukkit.broadcastMessage(colorize(getMessage("messages.restart_stopped")));
    }

    private int parseSeconds(String time) {
        try {
            // Every "s" is removed before parsing, so "90s" and "90" both give 90; unparsable text
            // is logged and falls back to 300 seconds.
            return Integer.parseInt(time.replace("s", ""));
        } catch (NumberFormatException e) {
            logMessage("messages.invalid_time");
            return 300;
        }
    }

    private String getMessage(String path) {
        // A missing key yields a placeholder that names the path instead of null.
        return config.getString(path, "Message not found: " + path);
    }

    private void logMessage(String path) {
        getLogger().info(colorize(getMessage(path)));
    }

    private String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed; later positions get no suggestions.
        if (args.length == 1) {
            List<String> subcommands = new ArrayList<>();
            subcommands.add("server");
            subcommands.add("stop");
            return subcommands;
        }
        return Collections.emptyList();
    }
}
