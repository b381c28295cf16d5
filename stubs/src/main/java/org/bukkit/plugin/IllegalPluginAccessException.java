// Stand-in for the Bukkit API class of that name: thrown when a disabled plug-in uses the server.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException() {
    }

    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
