package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Thrown last for a death: the killer (the user, null when nobody), the dead user (the target), why,
 * and the entity that dealt the last damage.
 */
public class GameKillPlayerEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	public enum KillReason {
		DEFAULT,
		FIST,
		VOID,
		BOW,
		SUMMONED_ENTITY
	}

	private final IngameUser user;
	private final IngameUser target;
	private final KillReason killReason;
	private final Entity rawKiller;

	public GameKillPlayerEvent(IngameUser user, IngameUser target, KillReason killReason, Entity rawKiller) {
		this.user = user;
		this.target = target;
		this.killReason = killReason;
		this.rawKiller = rawKiller;
	}

	/** The killer's player (null when nobody killed). */
	public Player getUser() {
		return user == null ? null : user.getPlayer();
	}

	/** The dead user's player. */
	public Player getTarget() {
		return target == null ? null : target.getPlayer();
	}

	public IngameUser getKiller() {
		return user;
	}

	public IngameUser getVictim() {
		return target;
	}

	public KillReason getKillReason() {
		return killReason;
	}

	public Entity getRawKiller() {
		return rawKiller;
	}
}
