package dev.eldetro.lsc.folia.universalScheduler;

import dev.eldetro.lsc.folia.universalScheduler.scheduling.schedulers.TaskScheduler;
import dev.eldetro.lsc.folia.universalScheduler.scheduling.tasks.MyScheduledTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Hands out the scheduler for the running server: on Bukkit it is the Bukkit scheduler. (On Folia the plugin's block
 * changes go through SchedulerUtil's region scheduler.)
 */
public class UniversalScheduler {

    public static TaskScheduler getScheduler(Plugin plugin) {
        return new BukkitTaskScheduler(plugin);
    }

    private static class BukkitTaskScheduler implements TaskScheduler {

        private final Plugin plugin;

        BukkitTaskScheduler(Plugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public MyScheduledTask runTask(Runnable runnable) {
            return wrap(Bukkit.getScheduler().runTask(plugin, runnable));
        }

        @Override
        public MyScheduledTask runTaskLater(Runnable runnable, long delay) {
            return wrap(Bukkit.getScheduler().runTaskLater(plugin, runnable, delay));
        }

        @Override
        public MyScheduledTask runTaskTimer(Runnable runnable, long delay, long period) {
            return wrap(Bukkit.getScheduler().runTaskTimer(plugin, runnable, delay, period));
        }

        @Override
        public MyScheduledTask runTaskAsynchronously(Runnable runnable) {
            return wrap(Bukkit.getScheduler().runTaskAsynchronously(plugin, runnable));
        }

        @Override
        public MyScheduledTask runTaskTimerAsynchronously(Runnable runnable, long delay, long period) {
            return wrap(Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, runnable, delay, period));
        }

        private MyScheduledTask wrap(BukkitTask task) {
            return new MyScheduledTask() {
                @Override
                public void cancel() {
                    task.cancel();
                }

                @Override
                public boolean isCancelled() {
                    return task.isCancelled();
                }
            };
        }
    }
}
