// Stand-in for the Bukkit API class of that name. The registrations live in the PluginManager; this class only
// unregisters.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class HandlerList {
    public static void unregisterAll() { Bukkit.getPluginManager().unregisterAll(o -> true); }

    public static void unregisterAll(Listener listener) { Bukkit.getPluginManager().unregisterAll(r -> r.getListener() == listener); }

    public static void unregisterAll(Plugin plugin) { Bukkit.getPluginManager().unregisterAll(r -> r.getPlugin() == plugin); }

    public void unregister(Listener listener) { unregisterAll(listener); }

    public void unregister(Plugin plugin) { unregisterAll(plugin); }
}
