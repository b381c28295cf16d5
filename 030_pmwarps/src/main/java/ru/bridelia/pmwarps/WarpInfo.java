/*
 * Immutable value for one warp: its location, the owner's name that the per-owner limit compares
 * against, and a time the menu reads as an expiry in epoch milliseconds.
 */
package ru.bridelia.pmwarps;

import org.bukkit.Location;

public class WarpInfo {

    private final Location location;
    private final String owner;
    private final long time;

    public WarpInfo(Location location, String owner, long time) {
        this.location = location;
        this.owner = owner;
        this.time = time;
    }

    public Location getLocation() {
        return location;
    }

    public String getOwner() {
        return owner;
    }

    public long getTime() {
        return time;
    }
}
