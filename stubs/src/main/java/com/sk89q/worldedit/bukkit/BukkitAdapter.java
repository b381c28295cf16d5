// Stand-in for WorldEdit's BukkitAdapter: Bukkit places as WorldEdit's and back.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.util.Location;

import org.bukkit.Bukkit;

public final class BukkitAdapter {
    private BukkitAdapter() {
    }

    /**
     * Yaw and pitch are dropped; WorldEdit's adapter keeps them.
     */
    public static Location adapt(org.bukkit.Location location) {
        return new Location(location.getWorld().getName(), location.getX(), location.getY(), location.getZ());
    }

    public static org.bukkit.Location adapt(Location location) {
        return new org.bukkit.Location(Bukkit.getWorld(location.getWorldName()), location.getX(), location.getY(), location.getZ());
    }
}
