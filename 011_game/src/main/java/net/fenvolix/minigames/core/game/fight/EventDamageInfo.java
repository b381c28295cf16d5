/*
 * Collects, through plain setters, what is found for one hit: the damage type, the damaging user,
 * the victim's damage record and any owned damage source. These values can then be handed on
 * together.
 */
package net.fenvolix.minigames.core.game.fight;

import net.fenvolix.minigames.core.users.game.IngameUser;

/**
 * What the fight handler finds out about one damage event before it throws GamePlayerDamageEvent.
 */
public class EventDamageInfo {

	/**
	 * Defaults to OTHER, so a hit whose type is never set maps to the DEFAULT kill reason.
	 */
	private GameDamage.DamageType damageType = GameDamage.DamageType.OTHER;
	private IngameUser damager;
	private GameDamage gameDamage;
	/**
	 * Null unless the damage came through an owned entity.
	 */
	private OwnableDamageSource externalSource;

	public GameDamage.DamageType getDamageType() {
		return damageType;
	}

	public void setDamageType(GameDamage.DamageType damageType) {
		this.damageType = damageType;
	}

	public IngameUser getDamager() {
		return damager;
	}

	public void setDamager(IngameUser damager) {
		this.damager = damager;
	}

	public GameDamage getGameDamage() {
		return gameDamage;
	}

	public void setGameDamage(GameDamage gameDamage) {
		this.gameDamage = gameDamage;
	}

	public OwnableDamageSource getExternalSource() {
		return externalSource;
	}

	public void setExternalSource(OwnableDamageSource externalSource) {
		this.externalSource = externalSource;
	}
}
