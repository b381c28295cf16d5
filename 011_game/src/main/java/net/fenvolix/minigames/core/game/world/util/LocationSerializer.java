/*
 * Converts locations to and from comma-separated config strings. serialize writes world name, x,
 * y, z, yaw and pitch, and deserialize reads them back, trimming each part.
 */
package net.fenvolix.minigames.core.game.world.util;

import net.fenvolix.minigames.util.LazyLocation;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Locations in configs as "world,x,y,z,yaw,pitch" (yaw and pitch may be left out).
 */
public final class LocationSerializer {

	private LocationSerializer() {
	}

	public static String serialize(Location location) {
		return location.getWorld().getName() + "," + location.getX() + "," + location.getY() + "," + location.getZ()
				+ "," + location.getYaw() + "," + location.getPitch();
	}

	/**
	 * @throws ArrayIndexOutOfBoundsException when parts are missing
	 */
	public static Location deserialize(String text) {
		String[] parts = text.split(",");
		// The world is looked up by name, so an unknown world name gives a location whose world is
		// null.
		Location location = new Location(Bukkit.getWorld(parts[0].trim()), Double.parseDouble(parts[1].trim()),
				Double.parseDouble(parts[2].trim()), Double.parseDouble(parts[3].trim()));
		// Yaw and pitch are read only when both are present; e.g. "world,1,64,2" keeps both at 0.
		if (parts.length >= 6) {
			location.setYaw(Float.parseFloat(parts[4].trim()));
			location.setPitch(Float.parseFloat(parts[5].trim()));
		}
		return location;
	}

	public static LazyLocation lazyDeserialize(String text) {
		return LazyLocation.of(deserialize(text));
	}
}
