package me.GalviFen.PvPManager;

import java.util.UUID;

import me.meldaren.pvpmanager.CombatHook;
import me.meldaren.pvpmanager.HookOwner;
import me.meldaren.pvpmanager.HookRef;
import me.meldaren.pvpmanager.NpcContext;
import me.meldaren.pvpmanager.NpcOwner;

import org.bukkit.entity.Player;

/** The NPC left by a player who logged out in combat: their name and skin, for a number of seconds. */
public final class CombatNpc implements HookRef, HookOwner, NpcContext, NpcOwner {

	private final String name;
	private final UUID owner;
	private final boolean invulnerable;
	private CombatHook hook;
	private int secondsLeft;

	CombatNpc(final Player owner, final int seconds) {
		this.name = owner.getName();
		this.owner = owner.getUniqueId();
		this.invulnerable = owner.isInvulnerable();
		this.secondsLeft = seconds;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isInvulnerable() {
		return invulnerable;
	}

	/** The owner's UUID: the NPC wears their skin. */
	@Override
	public UUID getUuid() {
		return owner;
	}

	@Override
	public Player getPlayer() {
		return hook == null ? null : (Player) hook.getBukkitEntity();
	}

	CombatHook getHook() {
		return hook;
	}

	void setHook(final CombatHook hook) {
		this.hook = hook;
	}

	/** One second passes; true when the NPC's time is up. */
	boolean countDown() {
		return --secondsLeft <= 0;
	}
}
