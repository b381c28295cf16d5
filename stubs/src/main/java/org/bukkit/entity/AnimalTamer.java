// Stand-in for the Bukkit API interface of that name: who can tame an animal.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {
    String getName();

    UUID getUniqueId();
}
