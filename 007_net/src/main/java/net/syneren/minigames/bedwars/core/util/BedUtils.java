package net.syneren.minigames.bedwars.core.util;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;

/**
 * Places a team's bed: the foot at the bed location, the head one block further in the direction the location faces.
 */
public class BedUtils {

    // 1.8 bed data: the facing in the two low bits (south, west, north, east), the head half marked by 0x8
    private static final int[][] HEAD_OFFSET = {{0, 1}, {-1, 0}, {0, -1}, {1, 0}};
    private static final byte HEAD = 0x8;

    public static Location[] setBed(Location location) {
        return setBed(location, true);
    }

    /**
     * @param replace place both halves anew; when false only a half that is no longer a bed is placed again
     * @return the foot and the head location
     */
    public static Location[] setBed(Location location, boolean replace) {
        if (location == null || location.getWorld() == null) {
            return new Location[2];
        }

        int facing = Math.round(((location.getYaw() % 360) + 360) % 360 / 90f) & 3;
        Block foot = location.getBlock();
        Block head = foot.getRelative(HEAD_OFFSET[facing][0], 0, HEAD_OFFSET[facing][1]);

        if (replace || foot.getType() != Material.BED_BLOCK) {
            foot.setType(Material.BED_BLOCK, false);
            foot.setData((byte) facing, false);
        }
        if (replace || head.getType() != Material.BED_BLOCK) {
            head.setType(Material.BED_BLOCK, false);
            head.setData((byte) (facing | HEAD), false);
        }

        return new Location[]{foot.getLocation(), head.getLocation()};
    }
}
