/*
 * Pairs an entity with the user who owns it. Once onSourceExecute runs, it tags that entity with a
 * random per-source id under the owned-source metadata key.
 */
package net.fenvolix.minigames.core.game.fight;

import java.util.UUID;

import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.metadata.Metadata;

import org.bukkit.entity.Entity;

public class OwnableDamageSourceImpl implements OwnableDamageSource {

	/**
	 * Generated once per instance and used as the tag value.
	 */
	private final UUID uuid = UUID.randomUUID();
	private Entity entity;
	private IngameUser owner;

	@Override
	public UUID getUuid() {
		return uuid;
	}

	@Override
	public Entity getEntity() {
		return entity;
	}

	@Override
	public void setEntity(Entity entity) {
		this.entity = entity;
	}

	@Override
	public IngameUser getOwner() {
		return owner;
	}

	@Override
	public void setOwner(IngameUser owner) {
		this.owner = owner;
	}

	@Override
	public void onSourceExecute() {
		// Without an entity nothing is tagged, so setEntity must run before onSourceExecute.
		if (entity != null) {
			Metadata.provideForEntity(entity).put(OWNED_META_DATA, uuid.toString());
		}
	}
}
