/*
 * Every 100 ticks while the state is IN_GAME, compares each playing user's location with the one
 * from the previous check and records the time of the last move. A user who has not moved for
 * AFK_MILLIS is kicked. Outside IN_GAME both maps are cleared, so tracking starts fresh each game.
 */
package net.fenvolix.minigames.core.game.afk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.Location;
import org.bukkit.scheduler.BukkitTask;

/**
 * Kicks a playing user who has not moved for two minutes of the game.
 */
public class AfkHandler {

	public static final long AFK_MILLIS = 120_000L;

	private final Map<UUID, Location> lastLocations = new HashMap<>();
	private final Map<UUID, Long> lastMoves = new HashMap<>();
	private BukkitTask task;

	/**
	 * Cancels any earlier timer first, so repeated calls leave only one check running.
	 */
	public void startAfkCheck() {
		if (task != null) {
			task.cancel();
		}
		task = Schedulers.runTaskTimer(this::check, 100L, 100L);
	}

	public void check() {
		if (!GameState.currentState(GameState.IN_GAME)) {
			lastLocations.clear();
			lastMoves.clear();
			return;
		}
		long now = System.currentTimeMillis();
		for (IngameUser user : Users.getUserList(IngameUser.class)) {
			if (user.isSpectating() || user.getPlayer() == null) {
				continue;
			}
			Location location = user.getLocation();
			Location last = lastLocations.put(user.getUniqueId(), location);
			// A first sighting, a change of world or a move of more than 0.1 blocks (0.01 squared)
			// counts as movement and resets the clock.
			if (last == null || last.getWorld() != location.getWorld() || last.distanceSquared(location) > 0.01) {
				lastMoves.put(user.getUniqueId(), now);
				user.setLastMoved(now);
				continue;
			}
			// With no recorded move, the default of now gives 0 elapsed, so that user is not
			// kicked this round.
			if (now - lastMoves.getOrDefault(user.getUniqueId(), now) >= AFK_MILLIS) {
				lastLocations.remove(user.getUniqueId());
				lastMoves.remove(user.getUniqueId());
				user.kick("&cYou have been kicked for being AFK.");
			}
		}
	}
}
