package me.meldaren.pvpmanager;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * One per server version (me.GalviFen.NMS.<version>.NMS): makes the combat NPCs and shows their
 * player-list entries. The versions name some methods differently; each default passes to the
 * next name, so whichever name a version overrides is the one called.
 */
public abstract class NmsAdapter {

	/** An NPC with a player-list entry. */
	public abstract CombatHook createHook(Location location, HookOwner owner);

	/** An NPC without a player-list entry. */
	public CombatTracker createTracker(final Location location, final TrackerOwner owner) {
		return createEntityHook(location, owner);
	}

	public CombatTracker createEntityHook(final Location location, final TrackerOwner owner) {
		return createTracker(location, owner);
	}

	/** Sends the player-list entry of each NPC to a player who joins, so its skin shows. */
	public void updateHooks(final Player player, final Collection<HookEntry> hooks) {
		applyHooks(player, hooks);
	}

	public void applyHooks(final Player player, final Collection<HookEntry> hooks) {
		enableHooks(player, hooks);
	}

	public void enableHooks(final Player player, final Collection<HookEntry> hooks) {
		updateHooks(player, hooks);
	}

	/** The server's own entity behind a Bukkit entity (its getHandle()), or null. */
	public Object getHookHolder(final Object entity) {
		if (entity == null) {
			return null;
		}
		try {
			return entity.getClass().getMethod("getHandle").invoke(entity);
		} catch (final ReflectiveOperationException e) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported", e);
		}
	}
}
