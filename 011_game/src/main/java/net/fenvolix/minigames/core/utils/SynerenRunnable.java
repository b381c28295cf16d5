package net.fenvolix.minigames.core.utils;

import net.fenvolix.minigames.core.MinigameCore;

import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

/** A BukkitRunnable scheduled for the core's plug-in, so callers give only the ticks. */
public abstract class SynerenRunnable extends BukkitRunnable {

    public BukkitTask runTask() {
        return runTask(MinigameCore.getPlugin());
    }

    public BukkitTask runTaskLater(long delay) {
        return runTaskLater(MinigameCore.getPlugin(), delay);
    }

    public BukkitTask runTaskTimer(long delay, long period) {
        return runTaskTimer(MinigameCore.getPlugin(), delay, period);
    }

    public BukkitTask runTaskAsynchronously() {
        return runTaskAsynchronously(MinigameCore.getPlugin());
    }

    public BukkitTask runTaskTimerAsynchronously(long delay, long period) {
        return runTaskTimerAsynchronously(MinigameCore.getPlugin(), delay, period);
    }

    /** True once the runnable has been scheduled. */
    public boolean isStarted() {
        try {
            getTaskId();
            return true;
        } catch (IllegalStateException notScheduled) {
            return false;
        }
    }

    /** Cancels the runnable if it was scheduled and still runs; a runnable never started is left alone. */
    public void cancelIfStarted() {
        if (isStarted() && !isCancelled()) {
            cancel();
        }
    }
}
