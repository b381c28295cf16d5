/*
 * Declares the user storage contract: starting and stopping a backend, creating or fetching online
 * and offline users by player, UUID or name, a sorted query, and saving both kinds, each call
 * carrying an int key.
 */
package com.milalin.shards.database;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.object.OfflineUser;
import com.milalin.shards.object.User;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.entity.Player;

/**
 * Interface type used for user storage.
 */
public interface IDatabase {

    void load (ShardPlugin plugin, int seed);

    void unload ();

    User init(Player player, int seed);

    OfflineUser get(UUID uuid, int seed);

    OfflineUser getFromName(String name, int seed);

    /**
     * The future is raw, so callers must cast whatever it completes with.
     */
    CompletableFuture getAllSorted (int limit, int seed);

    void save (User user, int seed);

    void saveOffline(OfflineUser offlineUser, int seed);
}
