/*
 * Adapts NmsAdapter to one CraftBukkit build. It creates that build's combat hook and tracker
 * objects and applies each hook behind a set of entries to a player. Static helpers unwrap Bukkit
 * players, worlds and the server into their server-side handles, and send a packet to one player
 * or to all. All unwraps throw UnsupportedOperationException for non-CraftBukkit objects, and
 * every helper using them does too. updateProfile clears a profile's textures, then refills them
 * from an online player with that UUID or from SkinFetcher.
 */
package me.GalviFen.NMS.v1_21_R3;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.UUID;

import me.meldaren.pvpmanager.PlayerNpc;
import me.meldaren.pvpmanager.NpcBase;
import me.meldaren.pvpmanager.FakePlayer2;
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
import org.bukkit.craftbukkit.v1_21_R3.CraftServer;
import org.bukkit.craftbukkit.v1_21_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {

	@Override
	public final CombatHook createHook(final Location location, final HookOwner owner) {
		return new PlayerNpc(owner, location);
	}

	@Override
	public final CombatTracker createTracker(final Location location, final TrackerOwner owner) {
		return new NpcBase(owner, location);
	}

	@Override
	public final void updateHooks(final Player player, final Collection hooks) {
		// The raw collection is read as HookEntry, each entry as HookRef and each holder as
		// FakePlayer2; any other type throws ClassCastException, and a holder whose getHook is
		// null is left alone.
		for (final HookEntry h : (Collection<HookEntry>) hooks) {
			PlayerNpc hook;
			if ((hook = ((FakePlayer2) getHookHolder(((HookRef) h).getId())).getHook()) != null) {
				hook.apply(player);
			}
		}

	}

	public static EntityPlayer getEntityPlayer(final Player player) {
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

	public static WorldServer getWorldServer(final World world) {
		if (!(world instanceof CraftWorld)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		}
		return ((CraftWorld) world).getHandle();
	}

	public static void sendPacketToAll(final Packet packet) {
		final Collection<? extends Player> players = (Collection<? extends Player>) Bukkit.getOnlinePlayers();
		for (final Player player : players) {
			// The packet is passed to each online player's handle in turn; a non-CraftPlayer
			// throws partway and later players miss it.
			getEntityPlayer(player).f.b(packet);
		}
	}

	/**
	 * Single-player form of sendPacketToAll; a non-CraftPlayer throws
	 * UnsupportedOperationException through getEntityPlayer.
	 */
	public static void sendPacket(final Player player, final Packet packet) {
		getEntityPlayer(player).f.b(packet);
	}

	public static void updateProfile(final GameProfile profile, final UUID skinUUID) {
		// Emptying textures before anything else makes every early return, null UUID included,
		// leave the profile with no skin.
		profile.getProperties().get("textures").clear();
		if (skinUUID == null) {
			return;
		}
		// look if the player is online using the uuid
		if (Bukkit.getPlayer(skinUUID) != null) {
			// The textures of an online player are copied straight over, without calling the
			// fetcher.
			final Collection<Property> skinData = getEntityPlayer(Bukkit.getPlayer(skinUUID)).gh().getProperties()
					.get("textures");
			profile.getProperties().get("textures").addAll(skinData);
			return;
		}

		// otherwise fetch the textures for the uuid
		final SkinResponse response = SkinFetcher.getInstance().fetch(skinUUID);
		// When the fetch returns null, only a warning is logged and the textures stay empty.
		if (response == null) {
			MessageLogger.warn("Unable to get skin for uuid %s", skinUUID);
			return;
		}
		if (response.properties == null || response.properties.isEmpty()) {
			return;
		}
		// A list element counts only as a JSON object with the string name textures and a string
		// value; all others are dropped.
		for (final Object obj : response.properties) {
			if (obj instanceof JSONObject) {
				final JSONObject object = (JSONObject) obj;
				if (object.get("name") instanceof String) {
					final String name = (String) object.get("name");
					if ("textures".equals(name) && object.get("value") instanceof String) {
						final String signature;
						// An absent or non-string signature produces an unsigned property, not a
						// skipped entry.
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
