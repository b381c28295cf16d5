// Stand-in for WorldGuard's RegionQuery: what the regions at a place allow a player.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.flags.StateFlag;

import java.util.List;

public class RegionQuery {
    private final RegionContainer container;

    RegionQuery(RegionContainer container) {
        this.container = container;
    }

    /**
     * True unless a flag is denied at the place. A flag set by the regions of the highest priority there counts (deny
     * before allow); with none set, build flags are denied in a region to players who are not its members, and the
     * other flags take their default.
     */
    public boolean testState(Location location, LocalPlayer player, StateFlag... flags) {
        List<ProtectedRegion> regions = container.getApplicableRegions(location);
        StateFlag.State combined = null;
        for (StateFlag flag : flags) {
            StateFlag.State state = null;
            for (ProtectedRegion region : regions) {
                if (region.getPriority() != regions.get(0).getPriority()) break;
                StateFlag.State value = region.getFlag(flag);
                if (value == StateFlag.State.DENY || (value == StateFlag.State.ALLOW && state == null)) state = value;
            }
            if (state == StateFlag.State.DENY) return false;
            if (state == StateFlag.State.ALLOW) combined = state;
        }
        if (combined == StateFlag.State.ALLOW) return true;
        for (StateFlag flag : flags) {
            if (Flags.isBuildFlag(flag)) {
                for (ProtectedRegion region : regions) {
                    if (player == null || !region.isMember(player.getUniqueId())) return false;
                }
            } else if (!flag.getDefault()) {
                return false;
            }
        }
        return true;
    }
}
