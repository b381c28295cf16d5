/*
 * Binds NmsAdapter to one CraftBukkit build. It creates that build's combat hook and tracker
 * objects and calls apply with a player on each hook found for a set of entries. Static helpers
 * unwrap Bukkit players, worlds and the server into their server-side handles. Every unwrap throws
 * UnsupportedOperationException on a non-CraftBukkit object, and broadcastPacket and updateProfile
 * pass that on. updateProfile clears the profile's textures, then refills them from an online
 * player with that UUID, or else from SkinFetcher.
 */
package me.GalviFen.NMS.v1_20_R4;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.UUID;

import me.meldaren.pvpmanager.FakePlayerR42;
import me.meldaren.pvpmanager.FakeEntityBaseR4;
import me.meldaren.pvpmanager.FakeServerPlayerR4;
import me.meldaren.pvpmanager.MessageLogger;
import me.meldaren.pvpmanager.SkinResponse;
import me.meldaren.pvpmanager.SkinFetcher;
import me.meldaren.pvpmanager.NmsAdapter;
import me.meldaren.pvpmanager.CombatHook;
import me.meldaren.pvpmanager.CombatTracker;
import me.meldaren.pvpmanager.HookRef;
import me.meldaren.pvpmanager.HookEntry;
import me.meldaren.pvpmanager.HookOwner;
import me.meldaren.pvpmanager.TrackerOwner;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.level.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_20_R4.CraftServer;
import org.bukkit.craftbukkit.v1_20_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R4.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {

	@Override
	public final CombatHook createHook(final Location location, final HookOwner owner) {
		return new FakePlayerR42(owner, location);
	}

	@Override
	public final CombatTracker createTracker(final Location location, final TrackerOwner owner) {
		return new FakeEntityBaseR4(owner, location);
	}

	@Override
	public final void updateHooks(final Player player, final Collection hooks) {
		// The raw collection is cast unchecked. Each entry is cast to HookRef for its id and its
		// holder to FakeServerPlayerR4, so an entry of another type throws ClassCastException;
		// holders without a hook are skipped.
		for (final HookEntry h : (Collection<HookEntry>) hooks) {
			FakePlayerR42 hook;
			if ((hook = ((FakeServerPlayerR4) getHookHolder(((HookRef) h).getId())).getHook()) != null) {
				hook.apply(player);
			}
		}

	}

	public static EntityPlayer getPlayerHandle(final Player player) {
		if (!(player instanceof CraftPlayer)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		}
		return ((CraftPlayer) player).getHandle();
	}

	public static MinecraftServer getServer() {
		Server server;
		if (!((server = Bukkit.getServer()) instanceof CraftServer)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		}
		return ((CraftServer) server).getServer();
	}

	public static WorldServer getWorldHandle(final World world) {
		if (!(world instanceof CraftWorld)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		}
		return ((CraftWorld) world).getHandle();
	}

	public static void broadcastPacket(final Packet packet) {
		final Collection<? extends Player> players = (Collection<? extends Player>) Bukkit.getOnlinePlayers();
		for (final Player player : players) {
			// The packet goes to each online player's handle in turn; a player that is not a
			// CraftPlayer throws and ends the loop for everyone after it.
			getPlayerHandle(player).c.b(packet);
		}
	}

	public static void updateProfile(final GameProfile profile, final UUID skinUUID) {
		// Clearing first means every early return below leaves no textures, so a null UUID or a
		// failed lookup removes the old skin.
		profile.getProperties().get("textures").clear();
		if (skinUUID == null) {
			return;
		}
		// look if the player is online using the uuid
		if (Bukkit.getPlayer(skinUUID) != null) {
			// An online player's textures are copied as they are, and the fetcher is never called.
			final Collection<Property> skinData = getPlayerHandle(Bukkit.getPlayer(skinUUID)).gb().getProperties()
					.get("textures");
			profile.getProperties().get("textures").addAll(skinData);
			return;
		}

		// otherwise fetch the textures for the uuid
		final SkinResponse response = SkinFetcher.getInstance().fetch(skinUUID);
		// A null response only logs a warning; the method returns normally with the textures left
		// empty.
		if (response == null) {
			MessageLogger.warn("Unable to get skin for uuid %s", skinUUID);
			return;
		}
		if (response.properties == null || response.properties.isEmpty()) {
			return;
		}
		// Only JSON objects whose name is the string textures and whose value is a string become
		// properties; every other list element is skipped without a message.
		for (final Object obj : response.properties) {
			if (obj instanceof JSONObject) {
				final JSONObject object = (JSONObject) obj;
				if (object.get("name") instanceof String) {
					final String name = (String) object.get("name");
					if ("textures".equals(name) && object.get("value") instanceof String) {
						final String signature;
						// A missing or non-string signature gives an unsigned property rather than
						// dropping the entry.
						if (object.get("signature") instanceof String) {
							signature = (String) object.get("signature");
						} else {
							signature = null;
						}
						final String texture = (String) object.get("value");
						final Property property = new Property(name, texture, signature);
						profile.getProperties().put(name, property);
					}
				}
			}
		}
	}
}
