// Stand-in for WorldGuard's Flags: the flags the project's code asks about, by name.
package com.sk89q.worldguard.protection.flags;

import java.util.Arrays;
import java.util.List;

public final class Flags {
    /** Building: in a region only its members may, unless a flag says otherwise. */
    public static final StateFlag BUILD = new StateFlag("build", true);
    public static final StateFlag BLOCK_PLACE = new StateFlag("block-place", true);
    public static final StateFlag BLOCK_BREAK = new StateFlag("block-break", true);
    public static final StateFlag PVP = new StateFlag("pvp", true);

    private static final List<StateFlag> ALL = Arrays.asList(BUILD, BLOCK_PLACE, BLOCK_BREAK, PVP);

    private Flags() {
    }

    public static StateFlag fuzzyMatchFlag(String name) {
        for (StateFlag flag : ALL) {
            if (flag.getName().equalsIgnoreCase(name)) return flag;
        }
        return null;
    }

    /** Whether the flag is one that region membership grants (build, block-place, block-break). */
    public static boolean isBuildFlag(StateFlag flag) { return flag == BUILD || flag == BLOCK_PLACE || flag == BLOCK_BREAK; }
}
