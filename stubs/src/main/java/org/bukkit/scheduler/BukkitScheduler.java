// Stand-in for the Bukkit API's scheduler: sync tasks run on the server thread at their tick; async tasks run on a
// thread pool when they are due. tick() is called 20 times a second by the server (or by `tick N`).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Scheduler async");
        t.setDaemon(true);
        return t;
    });
    private long currentTick;

    final class Task implements BukkitTask, Runnable {
        private final int id = ids.incrementAndGet();
        private final Plugin owner;
        private final Runnable body;
        private final long period;
        private final boolean sync;
        private long nextRun;
        private volatile boolean cancelled;

        Task(Plugin owner, Runnable body, long delay, long period, boolean sync) {
            if (owner == null) throw new IllegalArgumentException("Plugin cannot be null");
            // Bukkit throws IllegalPluginAccessException here, not IllegalStateException, so code
            // that catches the Bukkit type will not catch this.
            if (!owner.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
            this.owner = owner;
            this.body = body;
            this.period = period;
            this.sync = sync;
            this.nextRun = currentTick + Math.max(0, delay);
        }

        @Override
        public int getTaskId() { return id; }

        @Override
        public Plugin getOwner() { return owner; }

        @Override
        public boolean isSync() { return sync; }

        @Override
        public boolean isCancelled() { return cancelled; }

        @Override
        public void cancel() {
            cancelled = true;
            tasks.remove(this);
        }

        @Override
        public void run() {
            try {
                body.run();
            } catch (Throwable t) {
                Bukkit.getServer().print("[WARN] Task #" + id + " for " + owner.getName() + " generated an exception: " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    private BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period, boolean sync) {
        Task t = new Task(plugin, task, delay, period, sync);
        if (task instanceof BukkitRunnable) ((BukkitRunnable) task).setTask(t);
        tasks.add(t);
        return t;
    }

    /** Runs one tick: every due task, sync ones here and async ones on the pool. */
    public void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.nextRun > currentTick) continue;
            if (t.period > 0) {
                t.nextRun = currentTick + t.period;
            } else {
                tasks.remove(t);
            }
            if (t.sync) {
                t.run();
            } else {
                async.execute(t);
            }
        }
    }

    public long getCurrentTick() { return currentTick; }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, 0, true); }

    public void runTask(Plugin plugin, Consumer<BukkitTask> task) { consumer(plugin, task, 0, 0, true); }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0, true); }

    public void runTaskLater(Plugin plugin, Consumer<BukkitTask> task, long delay) { consumer(plugin, task, delay, 0, true); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period), true);
    }

    public void runTaskTimer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        consumer(plugin, task, delay, Math.max(1, period), true);
    }

    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, 0, false); }

    public void runTaskAsynchronously(Plugin plugin, Consumer<BukkitTask> task) { consumer(plugin, task, 0, 0, false); }

    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0, false); }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period), false);
    }

    public void runTaskTimerAsynchronously(Plugin plugin, Consumer<BukkitTask> task, long delay, long period) {
        consumer(plugin, task, delay, Math.max(1, period), false);
    }

    private void consumer(Plugin plugin, Consumer<BukkitTask> task, long delay, long period, boolean sync) {
        BukkitTask[] self = new BukkitTask[1];
        self[0] = schedule(plugin, () -> task.accept(self[0]), delay, period, sync);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) { return runTask(plugin, task).getTaskId(); }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLater(plugin, task, delay).getTaskId(); }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimer(plugin, task, delay, period).getTaskId();
    }

    public int scheduleAsyncDelayedTask(Plugin plugin, Runnable task, long delay) { return runTaskLaterAsynchronously(plugin, task, delay).getTaskId(); }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return runTaskTimerAsynchronously(plugin, task, delay, period).getTaskId();
    }

    /** Runs the call on the server thread at the next tick. */
    public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
        CompletableFuture<T> future = new CompletableFuture<>();
        runTask(plugin, () -> {
            try {
                future.complete(task.call());
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    public void cancelTask(int taskId) {
        for (Task t : tasks) {
            if (t.id == taskId) t.cancel();
        }
    }

    public void cancelTasks(Plugin plugin) {
        for (Task t : tasks) {
            if (t.owner == plugin) t.cancel();
        }
    }

    public boolean isQueued(int taskId) {
        for (Task t : tasks) {
            if (t.id == taskId) return true;
        }
        return false;
    }

    /**
     * Always false in this stub, even while an async task's body runs on the pool; Bukkit reports
     * true while a thread for the task is alive.
     */
    public boolean isCurrentlyRunning(int taskId) { return false; }

    public List<BukkitTask> getPendingTasks() { return new ArrayList<>(tasks); }
}
