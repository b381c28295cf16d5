// Stand-in for the Bukkit API interface of that name.
package org.bukkit.event;

public interface Listener {
}
