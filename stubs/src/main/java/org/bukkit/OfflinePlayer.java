// Stand-in for the Bukkit API interface of that name.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();

    boolean hasPlayedBefore();

    boolean isOp();

    default boolean isBanned() { return false; }

    /** Nobody is on the stand-in server's whitelist. */
    default boolean isWhitelisted() { return false; }

    default long getFirstPlayed() { return 0L; }

    default long getLastPlayed() { return 0L; }
}
