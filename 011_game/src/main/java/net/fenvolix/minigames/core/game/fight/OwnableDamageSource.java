package net.fenvolix.minigames.core.game.fight;

import java.util.UUID;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.entity.Entity;

/**
 * An entity that deals damage for a user (a placed TNT...): the entity carries the source's id in its
 * metadata so the fight handler can find the owner.
 */
public interface OwnableDamageSource {

	String OWNED_META_DATA = "owned-damage-source";

	UUID getUuid();

	Entity getEntity();

	void setEntity(Entity entity);

	IngameUser getOwner();

	void setOwner(IngameUser owner);

	/** Marks the entity with this source's id. */
	void onSourceExecute();
}
