package dev.eldetro.lsc.folia.universalScheduler.scheduling.schedulers;

import dev.eldetro.lsc.folia.universalScheduler.scheduling.tasks.MyScheduledTask;

/**
 * Runs the plugin's tasks on the server's scheduler. Delays and periods are in ticks.
 */
public interface TaskScheduler {

    MyScheduledTask runTask(Runnable runnable);

    MyScheduledTask runTaskLater(Runnable runnable, long delay);

    MyScheduledTask runTaskTimer(Runnable runnable, long delay, long period);

    MyScheduledTask runTaskAsynchronously(Runnable runnable);

    MyScheduledTask runTaskTimerAsynchronously(Runnable runnable, long delay, long period);
}
