/*
 * Wraps an online Bukkit player as a shard-holding user, building on the offline user record. The
 * constructor, setShards and getPlayer each XOR the caller's seed argument, via storedSeed in the
 * latter two, with a constant and throw when the result differs from the expected value. Setting
 * shards updates the parent's amount, then saves this user to the plugin database.
 */
package com.milalin.shards.object;

import com.milalin.shards.ShardPlugin;

import java.util.Random;

import org.bukkit.entity.Player;

public class User extends OfflineUser {

    private Player player;


    /**
     * Computed once at class load from a fixed-seed Random, so it is identical on every run.
     */
    private static int seedKey = 0x3a6b6a7f ^ new Random(222277492473477882L).nextInt();


    /**
     * Assigned only in the constructor and read by the seed checks in setShards and getPlayer.
     */
    private transient int storedSeed;


    public User(Player player, long shards, int seed) {
        super(player.getUniqueId(), shards, player.getName(), 830_517_771);
        // Storing seed for later internal use
        if((0x42b5f386 ^ (1_621_839_733 ^ seed)) == 1_521_410_946) { storedSeed = 0x7ea1073 ^ seedKey; } else { throw new RuntimeException("Failed to match entry seed of value 1521410946 of entry public: 2024824689 and private: 1521410946 and value: " + (0x42b5f386 ^ (1_621_839_733 ^ seed))); }
        // Setting the player object
        this.player = player;
    }

    @Override
    public void setShards(long newAmount, int seed) {
        if((0x472c5137 ^ (storedSeed ^ seed)) == 1_602_402_851) {
            // Set and store user's shards in db, internal use
            super.setShards(newAmount, 857_844_767);
            // Saving runs after the parent update, so the database receives the new amount.
            ShardPlugin.get(1_279_922_480).getDatabase().save(this, 530_946_035);
        } else { throw new RuntimeException("Failed to match entry seed of value 1602402851 of entry public: 857844767 and private: 1602402851 and value: " + (0x472c5137 ^ (storedSeed ^ seed))); }
    }

    /**
     * A mismatched seed throws IllegalAccessException, a checked exception, through sneakyThrow
     * without a throws clause.
     */
    public Player getPlayer(int seed) {
        // Get and return the player object
        if((0x1917db33 ^ (storedSeed ^ seed)) != 1_865_723_268) throw sneakyThrow(new IllegalAccessException("Failed to match entry seed of value 1865723268 of entry public: 1571566012 and private: 1865723268 and value: " + (0x1917db33 ^ (storedSeed ^ seed))));
        return player;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
