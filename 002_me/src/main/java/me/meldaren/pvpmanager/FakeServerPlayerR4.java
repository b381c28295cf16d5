/*
 * Builds a server-side player from a HookRef: its profile gets a random UUID, the configured name
 * and the configured skin, and it gets a FakeConnectionR42 and the position and rotation of the
 * given location. Damage through a(DamageSource, float) is refused while the config reports
 * invulnerable; otherwise it goes to the superclass.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_20_R4.NMS;

import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.bukkit.Location;

public final class FakeServerPlayerR4 extends EntityPlayer {
	private final HookRef config;
	private FakePlayerR42 hook;

	public FakeServerPlayerR4(final HookRef config, final Location loc) {
		super(NMS.getServer(), NMS.getWorldHandle(loc.getWorld()), createProfile(config), ClientInformation.a());
		this.config = config;
		c = new FakeConnectionR42(this);
		forceSetPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		n(loc.getYaw());
		cR = 0;
	}

	private static GameProfile createProfile(final HookRef config) {
		// A fresh random UUID per profile gives two players built from the same config distinct
		// ids.
		final GameProfile profile = new GameProfile(UUID.randomUUID(), config.getName());
		NMS.updateProfile(profile, config.getSkin());
		return profile;
	}

	@Override
	public final boolean a(final DamageSource damagesource, final float f) {
		// Returning false before calling super means the superclass never processes the hit.
		if (config.isInvulnerable())
			return false;
		return super.a(damagesource, f);
	}

	public final void setHook(final FakePlayerR42 hook) {
		this.hook = hook;
	}

	public final FakePlayerR42 getHook() {
		return hook;
	}
}
