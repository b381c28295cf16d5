// Stand-in for Residence's ResidenceManager: the residences, found by location.
package com.bekvon.bukkit.residence.protection;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

public class ResidenceManager {
    private final Map<String, ClaimedResidence> residences = new ConcurrentHashMap<>();

    public ClaimedResidence create(String name, Location center, int radius) {
        ClaimedResidence residence = new ClaimedResidence(name, center, radius);
        residences.put(name.toLowerCase(), residence);
        return residence;
    }

    /** The residence the location is in, or null. */
    public ClaimedResidence getByLoc(Location location) {
        for (ClaimedResidence residence : residences.values()) {
            if (residence.contains(location)) return residence;
        }
        return null;
    }
}
