/*
 * Forwards to the Bukkit scheduler with MinigameCore's plugin as the owner of every task. The
 * plain methods run their task on the main server thread, and the Asynchronously ones run it on
 * another thread. Delays and periods are counted in server ticks. Each method returns the
 * BukkitTask so the caller can cancel it.
 */
package net.fenvolix.minigames.util;

import net.fenvolix.minigames.core.MinigameCore;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

public class Schedulers {

    public static BukkitTask runTask(Runnable runnable) {
        return Bukkit.getScheduler().runTask(MinigameCore.getPlugin(), runnable);
    }

    public static BukkitTask runTaskLater(Runnable runnable, long delay) {
        return Bukkit.getScheduler().runTaskLater(MinigameCore.getPlugin(), runnable, delay);
    }

    public static BukkitTask runTaskTimer(Runnable runnable, long delay, long period) {
        return Bukkit.getScheduler().runTaskTimer(MinigameCore.getPlugin(), runnable, delay, period);
    }

    public static BukkitTask runTaskAsynchronously(Runnable runnable) {
        // Code run here is off the main thread, so it should not use Bukkit's world or entity API.
        return Bukkit.getScheduler().runTaskAsynchronously(MinigameCore.getPlugin(), runnable);
    }

    public static BukkitTask runTaskLaterAsynchronously(Runnable runnable, long delay) {
        return Bukkit.getScheduler().runTaskLaterAsynchronously(MinigameCore.getPlugin(), runnable, delay);
    }

    public static BukkitTask runTaskTimerAsynchronously(Runnable runnable, long delay, long period) {
        return Bukkit.getScheduler().runTaskTimerAsynchronously(MinigameCore.getPlugin(), runnable, delay, period);
    }
}
