// Stand-in for Paper's timings: one handle per plug-in and name, counting the calls and the time spent between
// startTiming and stopTiming.
package co.aikar.timings;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public final class Timings {
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private Timings() {
    }

    public static Timing of(Plugin plugin, String name) {
        return HANDLERS.computeIfAbsent(plugin.getName() + ":" + name, k -> new Handler());
    }

    /** A handle: how often it was timed and the nanoseconds spent in all. */
    public static final class Handler implements Timing {
        private final ThreadLocal<Long> started = new ThreadLocal<>();
        private long count;
        private long total;

        @Override
        public Timing startTiming() {
            started.set(System.nanoTime());
            return this;
        }

        @Override
        public void stopTiming() {
            Long start = started.get();
            if (start == null) return;
            started.remove();
            synchronized (this) {
                count++;
                total += System.nanoTime() - start;
            }
        }

        public synchronized long getCount() { return count; }

        public synchronized long getTotalNanos() { return total; }
    }
}
