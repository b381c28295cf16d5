package me.meldaren.pvpmanager;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * A combat NPC with a player-list entry. The skin change and the showing go by several names
 * across versions; each default passes to the next, so whichever name a version overrides is the
 * one called.
 */
public interface CombatHook extends CombatTracker {

	/** Gives the NPC the skin of the player with this UUID. */
	default void setUuid(final UUID uuid) {
		setUniqueId(uuid);
	}

	default void setUniqueId(final UUID uuid) {
		changeId(uuid);
	}

	default void changeId(final UUID uuid) {
		refreshUuid(uuid);
	}

	default void refreshUuid(final UUID uuid) {
		updateUuid(uuid);
	}

	default void updateUuid(final UUID uuid) {
		setUuid(uuid);
	}

	/** Sends the NPC's player-list entry to one player. */
	default void showTo(final Player player) {
		sendTabListTo(player);
	}

	default void sendTabListTo(final Player player) {
		showTo(player);
	}

	default void apply(final Player player) {
		showTo(player);
	}

	default void enable(final Player player) {
		showTo(player);
	}

	/** One server tick of the NPC, for versions that run it. */
	default void tick() {
	}
}
