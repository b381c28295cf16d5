/*
 * Defines a server-side player entity with no client. It is created in the world of the given
 * location, set to survival, placed at the location's coordinates, and given a
 * FakePlayerConnection that discards every outgoing packet. All damage is refused while the
 * HookRef settings report invulnerability, and an NpcHook can be attached and read back later.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_8_R3.NMS;

import net.minecraft.server.v1_8_R3.DamageSource;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PlayerInteractManager;
import net.minecraft.server.v1_8_R3.WorldSettings;

import org.bukkit.Location;

public final class FakePlayer extends EntityPlayer {

	private final HookRef settings;
	private NpcHook hook;

	public FakePlayer(final HookRef settings, final Location loc) {
		super(NMS.getServer(), NMS.getWorldServer(loc.getWorld()), createProfile(settings),
				new PlayerInteractManager(NMS.getWorldServer(loc.getWorld())));

		this.playerInteractManager.b(WorldSettings.EnumGamemode.SURVIVAL);
		this.settings = settings;
		this.playerConnection = new FakePlayerConnection(this);

		setPosition(loc.getX(), loc.getY(), loc.getZ());
	}

	/**
	 * The random UUID only satisfies the GameProfile constructor: NMS.setProfileId is then given
	 * the settings' unique id, and the profile name comes from the settings.
	 */
	private static GameProfile createProfile(final HookRef settings) {
		final GameProfile profile = new GameProfile(UUID.randomUUID(), settings.getName());
		NMS.setProfileId(profile, settings.getUniqueId());
		return profile;
	}

	@Override
	public boolean damageEntity(final DamageSource damagesource, final float f) {
		if (settings.isInvulnerable())
			return false;
		return super.damageEntity(damagesource, f);
	}

	public void setHook(final NpcHook hook) {
		this.hook = hook;
	}

	public NpcHook getHook() {
		return hook;
	}

}
