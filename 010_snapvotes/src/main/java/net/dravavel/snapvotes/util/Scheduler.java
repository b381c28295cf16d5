/*
 * Static helpers that forward to the Bukkit scheduler through doit, which skips the call while the
 * plugin is disabled and swallows IllegalPluginAccessException. In both cases the task is not
 * scheduled and the caller gets no signal.
 */
package net.dravavel.snapvotes.util;

import org.bukkit.Bukkit;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;

@Note("Filter schedules when the plugin is disabled. Due to race conditions with async calls, try-catch was required for suppression")
public class Scheduler {
    
    public static void runTaskLater(Plugin plugin, Runnable runnable, long delay) {
        doit(plugin, () -> Bukkit.getScheduler().runTaskLater(plugin, runnable, delay));
    }
    
    public static void runTask(Plugin plugin, Runnable runnable) {
        doit(plugin, () -> Bukkit.getScheduler().runTask(plugin, runnable));
    }

    private static void doit(Plugin plugin, Runnable runnable) {
        if (!plugin.isEnabled()) {
            return;
        }
        try {
            runnable.run();
        } catch (IllegalPluginAccessException e) {
            //Do nothing, suppress
        }
    }
}
