/*
 * Wraps one hit on a playing user as a cancellable Bukkit event, carrying who hit, who was hit,
 * the victim's damage record and the kind of damage. Only the external source is set after
 * construction, through setExternalSource, for damage dealt by an owned entity. Cancellation is
 * this event's own flag, since the event holds no underlying Bukkit damage event.
 */
package net.fenvolix.minigames.core.game.events;

import net.fenvolix.minigames.core.game.fight.GameDamage;
import net.fenvolix.minigames.core.game.fight.OwnableDamageSource;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A playing user takes damage; the damager is null when no user caused it.
 */
public class GamePlayerDamageEvent extends Event implements Cancellable {
	private static final HandlerList HANDLERS = new HandlerList();

	@Override
	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public static HandlerList getHandlerList() {
		return HANDLERS;
	}

	private boolean cancelled;
	/**
	 * Null when no user caused the damage.
	 */
	private final IngameUser damager;
	private final IngameUser user;
	private final GameDamage gameDamage;
	/**
	 * The kill reason comes from this type; for example ARROW maps to BOW and TNT maps to DEFAULT.
	 */
	private final GameDamage.DamageType damageType;
	/**
	 * Stays null unless setExternalSource is called for a hit dealt through an owned entity.
	 */
	private OwnableDamageSource externalSource;

	public GamePlayerDamageEvent(IngameUser damager, IngameUser user, GameDamage gameDamage, GameDamage.DamageType damageType) {
		this.damager = damager;
		this.user = user;
		this.gameDamage = gameDamage;
		this.damageType = damageType;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public IngameUser getDamager() {
		return damager;
	}

	public IngameUser getUser() {
		return user;
	}

	public GameDamage getGameDamage() {
		return gameDamage;
	}

	public GameDamage.DamageType getDamageType() {
		return damageType;
	}

	public OwnableDamageSource getExternalSource() {
		return externalSource;
	}

	public void setExternalSource(OwnableDamageSource externalSource) {
		this.externalSource = externalSource;
	}
}
