/*
 * Keeps each player's remaining combat seconds in a static map keyed by UUID. PvPManager tags,
 * counts down and removes the entries.
 */
package me.GalviFen.PvPManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.meldaren.pvpmanager.PlayerData;

import org.bukkit.entity.Player;

/** An online player as PvPManager keeps them: the seconds left in combat. */
public final class PvPlayer extends PlayerData {

	private static final Map<UUID, PvPlayer> PLAYERS = new ConcurrentHashMap<>();
	private final Player player;
	private int combatSeconds;

	private PvPlayer(final Player player) {
		this.player = player;
	}

	public static PvPlayer get(final Player player) {
		// Creates the entry on first use, so any query adds the player to the map.
		return PLAYERS.computeIfAbsent(player.getUniqueId(), id -> new PvPlayer(player));
	}

	static void remove(final Player player) {
		PLAYERS.remove(player.getUniqueId());
	}

	static void clear() {
		PLAYERS.clear();
	}

	static Iterable<PvPlayer> all() {
		return PLAYERS.values();
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isInCombat() {
		return combatSeconds > 0;
	}

	public int getCombatTimeLeft() {
		return combatSeconds;
	}

	void tag(final int seconds) {
		combatSeconds = seconds;
	}

	/** One second of combat passes; true when it has just ended. */
	boolean countDown() {
		// From 1 it drops to 0 and returns true; from 0 it stays at 0 and returns false, so an
		// ended timer is reported once.
		return combatSeconds > 0 && --combatSeconds == 0;
	}

	void untag() {
		combatSeconds = 0;
	}
}
