// Stand-in for WorldEdit's Location: a place in a world (WorldGuard's queries take it).
package com.sk89q.worldedit.util;

public class Location {
    private final String world;
    private final double x;
    private final double y;
    private final double z;

    public Location(String world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The name of the world. */
    public String getWorldName() { return world; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }
}
