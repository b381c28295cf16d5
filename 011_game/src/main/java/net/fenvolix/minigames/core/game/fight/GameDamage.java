/*
 * Tracks who hurt one victim and when, so that a death can name a killer and assists.
 * addGameDamage updates both the single last-damager slot and the per-user damage totals.
 * isRecentDamage reads the slot within a ten-second window, while getRecentDamagers reads the
 * totals within fifteen seconds. resetLastDamager and resetRecentDamagers clear the two parts
 * separately. DamageType turns a hit's item or entity into a category whose kill reason feeds
 * GameKillPlayerEvent.
 */
package net.fenvolix.minigames.core.game.fight;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.game.events.GameKillPlayerEvent;
import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.ItemStack;

/**
 * The damage one user took from other users: the last damager (the killer while recent) and every
 * recent damager with the damage dealt (assists).
 */
public class GameDamage {

	/** How long the last damager counts as the killer. */
	public static final long RECENT_DAMAGE = TimeUnit.SECONDS.toMillis(10);
	/** How long a damager counts for an assist. */
	public static final long RECENT_ASSIST = TimeUnit.SECONDS.toMillis(15);

	private final GameUser user;
	/**
	 * Keyed by user id and insertion-ordered, so repeat hits by one user add to one entry, and
	 * getRecentDamagers lists users in the order of their first hit.
	 */
	private final Map<UUID, Damager> damagers = new LinkedHashMap<>();
	private DamageType lastDamageType;
	private IngameUser lastDamager;
	private Entity rawLastDamager;
	private long lastDamageTime;

	public GameDamage(GameUser user) {
		this.user = user;
	}

	public GameUser getUser() {
		return user;
	}

	public Map<UUID, Damager> getDamagers() {
		return damagers;
	}

	public void addGameDamage(IngameUser damager, Entity rawDamager, double damage) {
		// A hit with no user behind it changes nothing, so it neither clears the last damager nor
		// moves its timestamp.
		if (damager == null) {
			return;
		}
		long now = System.currentTimeMillis();
		this.lastDamager = damager;
		this.rawLastDamager = rawDamager;
		this.lastDamageTime = now;

		// Example: hits of 3 and then 4 by one user leave a single entry with damage 7, whose
		// lastHit is the time of the second hit.
		Damager entry = damagers.computeIfAbsent(damager.getUniqueId(), uuid -> new Damager(damager));
		entry.damage += damage;
		entry.lastHit = now;
	}

	/**
	 * True only if someone has hit and at most RECENT_DAMAGE (10000 ms) has passed; at exactly
	 * 10000 ms the hit still counts as recent.
	 */
	public boolean isRecentDamage() {
		return lastDamager != null && System.currentTimeMillis() - lastDamageTime <= RECENT_DAMAGE;
	}

	/**
	 * Returns null both when there is no last damager and when it is not of the requested type; it
	 * does not check how recent the hit was.
	 */
	public <T> T getLastDamager(Class<T> type) {
		return type.isInstance(lastDamager) ? type.cast(lastDamager) : null;
	}

	public Entity getRawLastDamager() {
		return rawLastDamager;
	}

	/**
	 * Clears only the last-damager slot; the assist totals stay until resetRecentDamagers runs.
	 */
	public void resetLastDamager() {
		this.lastDamager = null;
		this.rawLastDamager = null;
		this.lastDamageTime = 0;
	}

	public <T> List<T> getRecentDamagers(Class<T> type) {
		long now = System.currentTimeMillis();
		List<T> recent = new ArrayList<>();
		for (Damager damager : damagers.values()) {
			// Each entry is judged by its own last hit, so a user whose final hit was 16 seconds
			// ago is left out even if they dealt most of the damage.
			if (now - damager.lastHit <= RECENT_ASSIST && type.isInstance(damager.user)) {
				recent.add(type.cast(damager.user));
			}
		}
		return recent;
	}

	public void resetRecentDamagers() {
		damagers.clear();
	}

	/**
	 * The user's share of all recorded damage in percent, rounded to the given decimals.
	 */
	public double getPercentageDamage(IngameUser damager, int decimals) {
		// The total sums every entry, recent or not, so old damage still lowers each user's share.
		double total = 0;
		for (Damager entry : damagers.values()) {
			total += entry.damage;
		}
		Damager entry = damagers.get(damager.getUniqueId());
		// Returns zero for an unknown user or when nothing was dealt, which also keeps the
		// division below from dividing by zero.
		if (entry == null || total <= 0) {
			return 0;
		}
		double scale = Math.pow(10, decimals);
		// Example: 2 of 3 total damage with 1 decimal gives 66.666… times 10 = 666.67, which
		// rounds to 667 and divides back to 66.7.
		return Math.round(entry.damage / total * 100 * scale) / scale;
	}

	public DamageType getLastDamageType() {
		return lastDamageType;
	}

	/**
	 * addGameDamage does not set this, so it must be set separately and can describe a hit that
	 * had no user behind it.
	 */
	public void setLastDamageType(DamageType lastDamageType) {
		this.lastDamageType = lastDamageType;
	}

	public static class Damager {
		private final IngameUser user;
		private double damage;
		private long lastHit;

		Damager(IngameUser user) {
			this.user = user;
		}

		public IngameUser getUser() {
			return user;
		}

		public double getDamage() {
			return damage;
		}

		public long getLastHit() {
			return lastHit;
		}
	}

	/**
	 * Each type carries the kill reason reported when a death is put down to it; TNT, FIRE_BALL
	 * and OTHER all share DEFAULT.
	 */
	public enum DamageType {
		TNT(GameKillPlayerEvent.KillReason.DEFAULT),
		FIRE_BALL(GameKillPlayerEvent.KillReason.DEFAULT),
		ARROW(GameKillPlayerEvent.KillReason.BOW),
		VOID(GameKillPlayerEvent.KillReason.VOID),
		SUMMONED_ENTITY(GameKillPlayerEvent.KillReason.SUMMONED_ENTITY),
		FIST(GameKillPlayerEvent.KillReason.FIST),
		OTHER(GameKillPlayerEvent.KillReason.DEFAULT);

		private final GameKillPlayerEvent.KillReason killReason;

		DamageType(GameKillPlayerEvent.KillReason killReason) {
			this.killReason = killReason;
		}

		public GameKillPlayerEvent.KillReason getKillReason() {
			return killReason;
		}

		/** A hit in melee: with the bare hand a fist hit. */
		public static DamageType fromItem(ItemStack item) {
			// An empty hand, whether null or air, counts as a fist; any held item, even one that
			// is not a weapon, gives OTHER.
			if (item == null || item.getType() == Material.AIR) {
				return FIST;
			}
			return OTHER;
		}

		/**
		 * The order of checks matters: Arrow, Fireball and TNTPrimed are tested first, then
		 * tameable or creature mobs, and only then any other Projectile, which also maps to ARROW.
		 */
		public static DamageType fromEntity(Entity entity) {
			if (entity instanceof Arrow) {
				return ARROW;
			}
			if (entity instanceof Fireball) {
				return FIRE_BALL;
			}
			if (entity instanceof TNTPrimed) {
				return TNT;
			}
			if (entity instanceof Tameable || entity instanceof Creature) {
				return SUMMONED_ENTITY;
			}
			if (entity instanceof Projectile) {
				return ARROW;
			}
			return OTHER;
		}

		/**
		 * Throws the kill event for this way of dying.
		 */
		public void callEvent(IngameUser killer, Entity rawKiller, IngameUser victim) {
			// The plugin manager runs the listeners at once with this type's kill reason; killer
			// may be null for a death that nobody caused.
			Bukkit.getPluginManager().callEvent(new GameKillPlayerEvent(killer, victim, killReason, rawKiller));
		}
	}
}
