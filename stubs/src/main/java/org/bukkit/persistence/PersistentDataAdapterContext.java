// Stand-in for the Bukkit API interface of that name.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {
}
