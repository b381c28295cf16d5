/*
 * Keeps one star rating per player UUID for one map. A second rate call by the same player
 * overwrites the first, and sendMapRating prompts only players who have not rated yet.
 */
package net.fenvolix.minigames.core.game.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.minigames.api.user.types.GameUser;

/**
 * Players rate the map they played (1 to 5 stars) with /ratemap.
 */
public class MapVote {

	private final String mapName;
	private final Map<UUID, Integer> ratings = new HashMap<>();

	public MapVote(String mapName) {
		this.mapName = mapName;
	}

	public void sendMapRating(GameUser user) {
		if (user == null || ratings.containsKey(user.getUniqueId())) {
			return;
		}
		user.msg("&7How did you like the map &e" + mapName + "&7? Rate it with &e/ratemap <1-5>&7.");
	}

	/**
	 * @return false for a rating outside 1..5
	 */
	public boolean rate(GameUser user, int stars) {
		if (stars < 1 || stars > 5) {
			return false;
		}
		ratings.put(user.getUniqueId(), stars);
		return true;
	}

	public double getAverage() {
		// Mean of all ratings, or 0 when nobody rated; e.g. ratings 4 and 5 give 4.5.
		return ratings.values().stream().mapToInt(Integer::intValue).average().orElse(0);
	}

	public Map<UUID, Integer> getRatings() {
		return ratings;
	}
}
