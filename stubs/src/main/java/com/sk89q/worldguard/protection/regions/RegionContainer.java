// Stand-in for WorldGuard's RegionContainer: the regions of every world, kept in memory.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One map for all worlds, keyed by id alone, so equal ids in two worlds replace each other;
 * WorldGuard keeps a RegionManager per world.
 */
public class RegionContainer {
    private final Map<String, ProtectedRegion> regions = new ConcurrentHashMap<>();

    public RegionQuery createQuery() { return new RegionQuery(this); }

    public void addRegion(ProtectedRegion region) { regions.put(region.getId(), region); }

    public ProtectedRegion getRegion(String id) { return regions.get(id.toLowerCase()); }

    public ProtectedRegion removeRegion(String id) { return regions.remove(id.toLowerCase()); }

    public List<ProtectedRegion> getRegions() { return new ArrayList<>(regions.values()); }

    public void clear() { regions.clear(); }

    /** The regions holding the place, highest priority first. */
    public List<ProtectedRegion> getApplicableRegions(Location location) {
        List<ProtectedRegion> found = new ArrayList<>();
        for (ProtectedRegion region : regions.values()) {
            if (region.getWorldName().equals(location.getWorldName())
                    && region.contains(location.getBlockX(), location.getBlockY(), location.getBlockZ())) {
                found.add(region);
            }
        }
        found.sort(Comparator.comparingInt(ProtectedRegion::getPriority).reversed());
        return found;
    }
}
