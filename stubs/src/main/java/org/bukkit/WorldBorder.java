// Stand-in for the Bukkit API interface WorldBorder: a square border round a centre whose size moves linearly
// to a new size over the given seconds (measured on the wall clock).
package org.bukkit;

public class WorldBorder {
    private final World world;
    private Location center;
    private double fromSize = 6.0E7;
    private double toSize = 6.0E7;
    private long startMillis;
    private long durationMillis;

    public WorldBorder(World world) {
        this.world = world;
        this.center = new Location(world, 0, 0, 0);
    }

    public Location getCenter() { return center.clone(); }

    public void setCenter(Location location) { this.center = new Location(world, location.getX(), 0, location.getZ()); }

    public void setCenter(double x, double z) { this.center = new Location(world, x, 0, z); }

    public double getSize() {
        long passed = System.currentTimeMillis() - startMillis;
        if (durationMillis <= 0 || passed >= durationMillis) return toSize;
        return fromSize + (toSize - fromSize) * passed / durationMillis;
    }

    public void setSize(double size) { setSize(size, 0L); }

    public void setSize(double size, long seconds) {
        this.fromSize = getSize();
        this.toSize = size;
        this.startMillis = System.currentTimeMillis();
        this.durationMillis = seconds * 1000L;
    }

    private double damageAmount = 0.2;
    private double damageBuffer = 5;
    private int warningDistance = 5;

    public double getDamageAmount() { return damageAmount; }

    public void setDamageAmount(double damage) { this.damageAmount = damage; }

    public double getDamageBuffer() { return damageBuffer; }

    public void setDamageBuffer(double blocks) { this.damageBuffer = blocks; }

    public int getWarningDistance() { return warningDistance; }

    public void setWarningDistance(int distance) { this.warningDistance = distance; }

    /**
     * Only the size and centre are reset here; Bukkit's reset also sets damage amount, damage
     * buffer and warning distance back to their defaults.
     */
    public void reset() { setSize(6.0E7); setCenter(0, 0); }

    public boolean isInside(Location location) {
        double half = getSize() / 2;
        return location.getWorld() == world && Math.abs(location.getX() - center.getX()) <= half
                && Math.abs(location.getZ() - center.getZ()) <= half;
    }
}
