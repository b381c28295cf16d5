/*
 * Converts block locations to and from comma- or semicolon-separated strings and compares two
 * players' cached IP addresses. It also picks a per-player ban time and heart loss from
 * permission-keyed profiles in the plugin cache. Both profile lookups follow one rule: start from
 * the configured default and take the first profile whose permission the player holds. If the
 * chosen value is zero, they fall back to the default.
 */
package dev.eldetro.lsc.utils.inner;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.data.BanTimeProfile;
import dev.eldetro.lsc.data.HeartLossProfile;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class LSCUtils {

    /**
     * Produces world,x,y,z from floored block coordinates. For example, 10.7, 64, -3.2 in world
     * gives world,10,64,-4.
     */
    public static String locToString(final Location location) {
        return location.getWorld().getName() + "," + location.getBlockX() + "," + location.getBlockY() + "," + location.getBlockZ();
    }

    public static String locToLogString(final Location location) {
        return location.getWorld().getName() + ";" + location.getBlockX() + ";" + location.getBlockY() + ";" + location.getBlockZ();
    }

    public static Location getLocFromString(final String loc) {
        final String splitStr[] = loc.split(",");

        // Parses the locToString format and adds 0.5 on X and Z, so world,10,64,-4 becomes the
        // block centre at 10.5, 64, -3.5.
        return new Location(Bukkit.getWorld(splitStr[0]), Integer.valueOf(splitStr[1]), Integer.valueOf(splitStr[2]), Integer.valueOf(splitStr[3])).add(0.5, 0, 0.5);
    }

    /**
     * IPs are compared ignoring case, and both UUIDs need entries in the player hearts cache.
     */
    public static Boolean hasSameIP(UUID k1, UUID k2) {
        return LifestealCore.getInstance().getNHandler().getCacheHandler().getPlayerHeartsDB().get(k1).getIP().equalsIgnoreCase(
                LifestealCore.getInstance().getNHandler().getCacheHandler().getPlayerHeartsDB().get(k2).getIP()
        );
    }

    public static int getBanTime(Player player) {
        int banTime = LifestealCore.getInstance().getNHandler().getCacheHandler().getDefaultBanTime();

        if (player != null) {
            // The map's iteration order decides which profile wins when a player holds several
            // matching permissions.
            for (Map.Entry<String, BanTimeProfile> time : LifestealCore.getInstance().getNHandler().getCacheHandler().getBanTimeDB().entrySet()) {
                if (player.hasPermission(time.getValue().getRequiredPermission())) {
                    banTime = time.getValue().getSeconds();
                    break;
                }
            }
        }

        // A matching profile of zero seconds ends up with the default ban time instead.
        if (banTime == 0) {
            banTime = LifestealCore.getInstance().getNHandler().getCacheHandler().getDefaultBanTime();
        }

        return banTime;
    }

    public static int getHeartLoss(Player player) {
        int heartLoss = LifestealCore.getInstance().getNHandler().getCacheHandler().getDefaultHeartLoss();

        if (player != null) {
            for (Map.Entry<String, HeartLossProfile> hp : LifestealCore.getInstance().getNHandler().getCacheHandler().getHeartLossDB().entrySet()) {
                if (player.hasPermission(hp.getValue().getRequiredPermission())) {
                    heartLoss = hp.getValue().getHearts();
                    break;
                }
            }
        }

        // The same zero fallback as ban time: a zero-heart profile yields the default heart loss.
        if (heartLoss == 0) {
            heartLoss = LifestealCore.getInstance().getNHandler().getCacheHandler().getDefaultHeartLoss();
        }

        return heartLoss;
    }
}
