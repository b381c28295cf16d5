/*
 * A server-side player that stands in for the NPC's owner. It wears the owner's name and skin
 * under a fresh UUID, uses a fake connection, and refuses damage when its config is invulnerable.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_21_R2.NMS;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.bukkit.Location;

public final class FakeServerPlayerR2 extends EntityPlayer {
	private final HookRef config;
	private FakePlayerR2 hook;

	public FakeServerPlayerR2(final HookRef config, final Location loc) {
		super(NMS.getServer(), NMS.getWorldHandle(loc.getWorld()), createProfile(config), ClientInformation.a());
		this.config = config;
		// The connection is assigned before the position is set.
		f = new FakeConnectionR2(this);
		forceSetPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		o(loc.getYaw());
		cS = 0;
	}

	private static GameProfile createProfile(final HookRef config) {
		// The random UUID keeps the NPC's profile apart from the owner's, while the skin still
		// comes from the config's UUID.
		final GameProfile profile = new GameProfile(UUID.randomUUID(), config.getName());
		NMS.updateProfile(profile, config.getSkin());
		return profile;
	}

	@Override
	public final boolean a(final DamageSource damagesource, final float f) {
		// Any damage is refused before the server's own handling runs.
		if (config.isInvulnerable())
			return false;
		return super.a(damagesource, f);
	}

	public final void setHook(final FakePlayerR2 hook) {
		this.hook = hook;
	}

	public final FakePlayerR2 getHook() {
		return hook;
	}
}
