package me.meldaren.pvpmanager;

import org.bukkit.entity.Entity;

/**
 * A combat NPC in the world. Despawn and equipment sync go by several names across versions;
 * each default passes to the next, so whichever name a version overrides is the one called.
 */
public interface CombatTracker {

	/** The NPC's Bukkit entity, or null once despawned. */
	Entity getBukkitEntity();

	/** Drops the NPC; the caller removes its Bukkit entity first. */
	default void remove() {
		clearNpc();
	}

	default void clearNpc() {
		despawn();
	}

	default void despawn() {
		clearEntity();
	}

	default void clearEntity() {
		reset();
	}

	default void reset() {
		remove();
	}

	/** Sends the equipment that changed to every player. */
	default void updateEquipment() {
		syncEquipment();
	}

	default void syncEquipment() {
		updateEquipment();
	}
}
