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

    void load$1884838052 (ShardPlugin plugin, int seed);

    void unload ();

    User init$1449543424(Player player, int seed);

    OfflineUser get$801637500(UUID uuid, int seed);

    OfflineUser getFromName$1479409941(String name, int seed);

    CompletableFuture getAllSorted$816907677 (int limit, int seed);

    void save$549640575 (User user, int seed);

    void saveOffline$1904848315(OfflineUser offlineUser, int seed);
}
