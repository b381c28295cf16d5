// Stand-in for WorldGuard's ApplicableRegionSet: the regions that hold a place.
package com.sk89q.worldguard.protection;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Only lists regions; WorldGuard's set also answers flag queries itself.
 */
public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
    private final Set<ProtectedRegion> regions;

    public ApplicableRegionSet(List<ProtectedRegion> regions) {
        this.regions = new LinkedHashSet<>(regions);
    }

    public Set<ProtectedRegion> getRegions() { return regions; }

    public int size() { return regions.size(); }

    @Override
    public Iterator<ProtectedRegion> iterator() { return regions.iterator(); }
}
