/*
 * Carries one assist: the helping user, the dead user and the victim's damage record, all fixed at
 * construction. The killer and the death state stay null until setKiller and setDeathState are
 * called after creation.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.game.fight.GameDamage;
import net.fenvolix.minigames.core.game.fight.UserDeathState;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A user who recently damaged the dead user, other than the killer, gets an assist.
 */
public class GamePlayerAssistEvent extends Event {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private final IngameUser user;
	private final IngameUser target;
	/**
	 * This is the victim's damage record, so a listener can read, for example, this helper's share
	 * through getPercentageDamage.
	 */
	private final GameDamage gameDamage;
	/**
	 * The constructor does not set this; it stays null until setKiller is called.
	 */
	private IngameUser killer;
	/**
	 * Also set after construction; it is null until setDeathState runs.
	 */
	private UserDeathState deathState;

	public GamePlayerAssistEvent(IngameUser user, IngameUser target, GameDamage gameDamage) {
		this.user = user;
		this.target = target;
		this.gameDamage = gameDamage;
	}

	public IngameUser getUser() {
		return user;
	}

	public IngameUser getTarget() {
		return target;
	}

	public GameDamage getGameDamage() {
		return gameDamage;
	}

	public IngameUser getKiller() {
		return killer;
	}

	public void setKiller(IngameUser killer) {
		this.killer = killer;
	}

	public UserDeathState getDeathState() {
		return deathState;
	}

	public void setDeathState(UserDeathState deathState) {
		this.deathState = deathState;
	}
}
