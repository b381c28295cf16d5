package me.meldaren.pvpmanager;

import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * What an NPC is made from: the name, the skin's UUID and whether it takes damage; and, once
 * made, the NPC's Bukkit player. Getters that the versions name differently pass to one name.
 */
public interface HookRef extends HookEntry {

	String getName();

	boolean isInvulnerable();

	/** The UUID whose skin the NPC wears. */
	UUID getUuid();

	default UUID getUniqueId() {
		return getUuid();
	}

	default UUID getSkinId() {
		return getUuid();
	}

	default UUID getSkin() {
		return getUuid();
	}

	default UUID getProfileData() {
		return getUuid();
	}

	/** The NPC's Bukkit player. */
	Player getPlayer();

	default Player getTarget() {
		return getPlayer();
	}

	default Player getId() {
		return getPlayer();
	}
}
