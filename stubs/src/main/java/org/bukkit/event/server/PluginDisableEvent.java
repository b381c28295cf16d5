// Stand-in for the Bukkit API class of that name: fired as a plug-in is disabled, before its onDisable.
package org.bukkit.event.server;

import org.bukkit.plugin.Plugin;

public class PluginDisableEvent extends PluginEvent {
    public PluginDisableEvent(Plugin plugin) {
        super(plugin);
    }
}
