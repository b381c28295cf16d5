/*
 * Holds a world name and coordinates as plain values and builds a Bukkit Location on each
 * getLocation call, looking the world up by name each time. Block coordinates are floored from the
 * stored doubles. Equality and hashing use the world name and x, y and z but not yaw or pitch, so
 * two instances that differ only in facing are equal.
 */
package net.fenvolix.minigames.util;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/** A location kept by world name, resolved to a Location only when asked (the world may load later). */
public class LazyLocation {

    private final String world;
    private final double x, y, z;
    private final float yaw, pitch;

    public LazyLocation(String world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public LazyLocation(String world, double x, double y, double z) {
        this(world, x, y, z, 0F, 0F);
    }

    public LazyLocation(Location location) {
        // A location with no world keeps a null world name, and getLocation then always gives
        // null.
        this(location.getWorld() == null ? null : location.getWorld().getName(), location.getX(), location.getY(), location.getZ(),
                location.getYaw(), location.getPitch());
    }

    public static LazyLocation of(Location location) {
        return location == null ? null : new LazyLocation(location);
    }

    /** The location, or null while its world is not loaded. */
    public Location getLocation() {
        World w = world == null ? null : Bukkit.getWorld(world);
        if (w == null) return null;
        // Each call builds a new Location, so callers may change it without affecting this object.
        return new Location(w, x, y, z, yaw, pitch);
    }

    public String getWorldName() { return world; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    /**
     * Floor rather than a plain cast: x = -0.5 gives block -1, where (int) -0.5 would give 0.
     */
    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LazyLocation)) return false;
        LazyLocation that = (LazyLocation) o;
        // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself, which
        // matches the hashes Objects.hash builds below.
        return Double.compare(that.x, x) == 0 && Double.compare(that.y, y) == 0 && Double.compare(that.z, z) == 0
                && Objects.equals(world, that.world);
    }

    @Override
    public int hashCode() {
        return Objects.hash(world, x, y, z);
    }

    @Override
    public String toString() {
        // Comma-separated in the order world, x, y, z, yaw, pitch; a null world prints as "null".
        return world + "," + x + "," + y + "," + z + "," + yaw + "," + pitch;
    }
}
