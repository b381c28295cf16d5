/*
 * Runs a task tied to a location on the server's region scheduler when the Paper threaded-regions
 * classes are present, and otherwise on the main Bukkit scheduler. runAtLocationSafe first checks
 * that the region scheduler class can be loaded, then gets the scheduler through a reflective
 * static call on Bukkit. It finds the scheduler's three-argument run method and passes it a
 * dynamic Consumer proxy that calls the given Runnable. Nothing is cached, so each call repeats
 * the class probe and the method lookup.
 */
package dev.eldetro.lsc.tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.plugin.Plugin;

public class SchedulerUtil {

    public static void runAtLocationSafe(final Plugin plugin, final Location location, final Runnable runnable) {
        if (isFolia()) {
            try {
                // Folia API is resolved reflectively so the plugin still loads on plain Bukkit
                final Object scheduler = getRegionScheduler();
                // Public methods are matched by shape, not by exact signature, and the first run
                // whose parameters accept a Plugin, a Location and a Consumer, in that order, is
                // used.
                Method method = null;
                for (final Method m : scheduler.getClass().getMethods()) {
                    if (!m.getName().equals("run")) {
                        continue;
                    }
                    final Class<?>[] params = m.getParameterTypes();
                    if (params.length == 3 && Plugin.class.isAssignableFrom(params[0]) && Location.class.isAssignableFrom(params[1]) && Consumer.class.isAssignableFrom(params[2])) {
                        method = m;
                        break;
                    }
                }
                if (method == null) {
                    throw new NoSuchMethodException("No matching run(Plugin, Location, Consumer) method found in RegionScheduler");
                }

                final Class<?> scheduledTaskClass = Class.forName("io.papermc.paper.threadedregions.scheduler.ScheduledTask");
                final ClassLoader classLoader = scheduledTaskClass.getClassLoader();
                // Any method invoked on the proxy runs the Runnable and returns null, so the task
                // object the scheduler passes to accept is ignored.
                final Consumer<Object> callback = (Consumer<Object>) Proxy.newProxyInstance(
                        classLoader,
                        new Class<?>[] { Consumer.class },
                        (proxy, m, args) -> {
                            runnable.run();
                            return null;
                        }
                );

                method.invoke(scheduler, plugin, location, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without the region scheduler class the location is unused, and the task runs on the
            // main thread at the next tick.
            Bukkit.getScheduler().runTask(plugin, runnable);
        }
    }

    private static boolean isFolia() {
        try {
            Class.forName("io.papermc.paper.threadedregions.scheduler.RegionScheduler");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * A Throwable from the reflective call, such as InvocationTargetException, reaches the caller
     * unwrapped and unchecked, where the catch in runAtLocationSafe prints it.
     */
    private static Object getRegionScheduler() {
        try {
            return Bukkit.class.getMethod("getRegionScheduler").invoke(null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows the original throwable without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
