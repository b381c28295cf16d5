package net.fenvolix.minigames.util.logging;

import net.fenvolix.minigames.core.MinigameCore;

import org.bukkit.Bukkit;

public class Logger {

    public static void log(String message) {
        if (MinigameCore.getPlugin() != null) {
            MinigameCore.getPlugin().getLogger().info(message);
        } else {
            Bukkit.getLogger().info(message);
        }
    }

    /** Milliseconds passed since the given start time (a System.nanoTime(), as every caller takes it). */
    public static long ms(long start) {
        return (System.nanoTime() - start) / 1_000_000L;
    }
}
