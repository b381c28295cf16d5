// Stand-in for the Bukkit API class of that name.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;

public class Location implements Cloneable, ConfigurationSerializable {
    private World world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0f, 0f);
    }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }

    public void setWorld(World world) { this.world = world; }

    public boolean isWorldLoaded() { return world != null; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getYaw() { return yaw; }

    public float getPitch() { return pitch; }

    public void setX(double x) { this.x = x; }

    public void setY(double y) { this.y = y; }

    public void setZ(double z) { this.z = z; }

    public void setYaw(float yaw) { this.yaw = yaw; }

    public void setPitch(float pitch) { this.pitch = pitch; }

    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    public Block getBlock() { return world.getBlockAt(this); }

    public Chunk getChunk() { return world.getChunkAt(getBlockX() >> 4, getBlockZ() >> 4); }

    public Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    /**
     * The worlds are not compared here, nor in subtract(Location), whereas Bukkit throws
     * IllegalArgumentException when the other location is in a different world.
     */
    public Location add(Location other) { return add(other.x, other.y, other.z); }

    public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }

    public Location subtract(double dx, double dy, double dz) { return add(-dx, -dy, -dz); }

    public Location subtract(Location other) { return add(-other.x, -other.y, -other.z); }

    public Location subtract(Vector v) { return add(-v.getX(), -v.getY(), -v.getZ()); }

    public Location multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Location zero() { return multiply(0); }

    public double distanceSquared(Location o) {
        // Two null worlds pass this check and are measured, whereas Bukkit throws
        // IllegalArgumentException whenever either world is null.
        if (o == null || o.world != world && (o.world == null || world == null || !o.world.getName().equals(world.getName()))) {
            throw new IllegalArgumentException("Cannot measure distance between worlds");
        }
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }

    public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }

    public double length() { return Math.sqrt(x * x + y * y + z * z); }

    public Vector toVector() { return new Vector(x, y, z); }

    public Vector getDirection() {
        double rotX = Math.toRadians(yaw);
        double rotY = Math.toRadians(pitch);
        double xz = Math.cos(rotY);
        return new Vector(-xz * Math.sin(rotX), -Math.sin(rotY), xz * Math.cos(rotX));
    }

    public Location setDirection(Vector v) {
        double horizontal = Math.sqrt(v.getX() * v.getX() + v.getZ() * v.getZ());
        if (horizontal == 0) {
            pitch = v.getY() > 0 ? -90 : 90;
            return this;
        }
        yaw = (float) Math.toDegrees((Math.atan2(-v.getX(), v.getZ()) + 2 * Math.PI) % (2 * Math.PI));
        pitch = (float) Math.toDegrees(Math.atan(-v.getY() / horizontal));
        return this;
    }

    @Override
    public Location clone() {
        try {
            return (Location) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Location)) return false;
        Location o = (Location) obj;
        return Objects.equals(world, o.world) && x == o.x && y == o.y && z == o.z && yaw == o.yaw && pitch == o.pitch;
    }

    @Override
    public int hashCode() { return Objects.hash(world, x, y, z, yaw, pitch); }

    @Override
    public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        if (world != null) map.put("world", world.getName());
        map.put("x", x);
        map.put("y", y);
        map.put("z", z);
        map.put("pitch", (double) pitch);
        map.put("yaw", (double) yaw);
        return map;
    }

    public static Location deserialize(Map<String, Object> args) {
        // An unknown world name leaves the world null here, whereas Bukkit throws
        // IllegalArgumentException for it.
        World world = args.containsKey("world") ? Bukkit.getWorld(String.valueOf(args.get("world"))) : null;
        return new Location(world, num(args.get("x")), num(args.get("y")), num(args.get("z")),
                (float) num(args.get("yaw")), (float) num(args.get("pitch")));
    }

    /**
     * A string such as "1.5" gives 0 here, whereas Bukkit's own number conversion parses strings.
     */
    private static double num(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : 0; }

    public static int locToBlock(double loc) { return (int) Math.floor(loc); }
}
