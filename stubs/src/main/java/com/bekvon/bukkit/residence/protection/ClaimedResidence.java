// Stand-in for Residence's ClaimedResidence: a named area (a square around a centre, every height).
package com.bekvon.bukkit.residence.protection;

import org.bukkit.Location;

public class ClaimedResidence {
    private final String name;
    private final Location center;
    private final int radius;

    public ClaimedResidence(String name, Location center, int radius) {
        this.name = name;
        this.center = center.clone();
        this.radius = radius;
    }

    public String getName() { return name; }

    public boolean contains(Location l) {
        return l.getWorld() == center.getWorld() && Math.abs(l.getBlockX() - center.getBlockX()) <= radius
                && Math.abs(l.getBlockZ() - center.getBlockZ()) <= radius;
    }
}
