/*
 * A 1.20 server-side player that stands in for the NPC's owner. It wears the owner's name and skin
 * under a fresh UUID, uses a FakeConnection20R3, and refuses damage when its config is
 * invulnerable. CombatHook120R3 links itself here through setHook.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_20_R3.NMS;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.bukkit.Location;

public final class HookHolder120R3 extends EntityPlayer {

	private final HookRef config;
	private CombatHook120R3 hook;

	public HookHolder120R3(final HookRef config, final Location loc) {
		super(NMS.getMinecraftServer(), NMS.getWorldServer(loc.getWorld()), createProfile(config), ClientInformation.a());
		this.config = config;
		// The fake connection is set right after construction, before the position is set.
		this.c = new FakeConnection20R3(this);
		this.forceSetPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		this.n(loc.getYaw());
		this.cA = 0;
	}

	private static GameProfile createProfile(final HookRef config) {
		// The random UUID keeps the NPC's profile apart from the owner's; the textures come from
		// the config's UUID.
		final GameProfile profile = new GameProfile(UUID.randomUUID(), config.getName());
		NMS.applySkinTextures(profile, config.getUniqueId());
		return profile;
	}

	@Override
	public final boolean a(final DamageSource damageSource, final float f) {
		// Read on every hit; with CombatNpc as the config, it is the owner's state when the NPC
		// was made.
		if (this.config.isInvulnerable()) {
			return false;
		}
		return super.a(damageSource, f);
	}

	public final void setHook(final CombatHook120R3 hook) {
		this.hook = hook;
	}

	public final CombatHook120R3 getHook() {
		return this.hook;
	}
}
