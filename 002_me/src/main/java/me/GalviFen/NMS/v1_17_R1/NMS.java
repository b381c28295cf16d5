/*
 * Binds the plugin's NmsAdapter to the v1_17_R1 server by building the 1.17 hook and tracker
 * objects and enabling existing hooks for a viewer. Static helpers unwrap Bukkit players, the
 * server and worlds into v1_17_R1 CraftBukkit handles, and each helper throws
 * UnsupportedOperationException on any other implementation. Packet sending, skin copying and hook
 * enabling all go through getEntityPlayer, so they share that requirement.
 */
package me.GalviFen.NMS.v1_17_R1;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.UUID;

// Mended: the 1.17 classes are TabNpc1_17, LivingNpc and NpcEntity2 (were named CombatHookV17, CombatTrackerV17, HookHolderV17).
import me.meldaren.pvpmanager.TabNpc1_17;
import me.meldaren.pvpmanager.LivingNpc;
import me.meldaren.pvpmanager.NpcEntity2;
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
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {
	@Override
	public final CombatHook createHook(Location paramLocation, HookOwner paramHookOwner) {
		// The constructor takes the owner before the location, so the arguments are swapped
		// relative to this method's parameters.
		return new TabNpc1_17(paramHookOwner, paramLocation);
	}

	@Override
	public final CombatTracker createTracker(Location paramLocation, TrackerOwner paramTrackerOwner) {
		return new LivingNpc(paramTrackerOwner, paramLocation);
	}

	/**
	 * The raw collection is treated as HookEntry items, and only the HookRef ones count. For each
	 * one, the referenced player's handle must be an NpcEntity2, and its hook, if any, is enabled
	 * for paramPlayer. Any other element type or handle type ends in a ClassCastException.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void enableHooks(Player paramPlayer, Collection paramCollection) {
		for (HookEntry paramEntry : (Collection<HookEntry>) paramCollection) {
			if (paramEntry instanceof HookRef) {
				HookRef localEntry = (HookRef) paramEntry;
				TabNpc1_17 localV7combathook = ((NpcEntity2) getEntityPlayer(localEntry.getPlayer())).getHook();

				if (localV7combathook != null) {
					localV7combathook.enable(paramPlayer);
				}

			}
		}
	}

	/**
	 * Checking the type first gives a clear UnsupportedOperationException for non-CraftBukkit
	 * players.
	 */
	public static EntityPlayer getEntityPlayer(Player paramPlayer) {
		if (!(paramPlayer instanceof org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		} else {
			return ((org.bukkit.craftbukkit.v1_17_R1.entity.CraftPlayer) paramPlayer).getHandle();
		}
	}

	public static MinecraftServer getMinecraftServer() {
		Server paramServer = Bukkit.getServer();

		if (!(paramServer instanceof org.bukkit.craftbukkit.v1_17_R1.CraftServer)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		} else {
			return ((org.bukkit.craftbukkit.v1_17_R1.CraftServer) paramServer).getServer();
		}
	}

	public static WorldServer getWorldServer(World paramWorld) {
		if (!(paramWorld instanceof org.bukkit.craftbukkit.v1_17_R1.CraftWorld)) {
			throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
		} else {
			return ((org.bukkit.craftbukkit.v1_17_R1.CraftWorld) paramWorld).getHandle();
		}
	}

	/**
	 * Players are handled one at a time with the same packet instance; an exception for one player
	 * aborts delivery to the rest.
	 */
	@SuppressWarnings("unchecked")
	public static void sendPacketToAll(Packet paramPacket) {
		for (Player paramPlayer : Bukkit.getOnlinePlayers()) {
			((EntityPlayer) getEntityPlayer(paramPlayer)).b.sendPacket(paramPacket);
		}
	}

	/**
	 * The textures are emptied up front, so every early return leaves the profile without
	 * textures.
	 */
	public static void applySkin(GameProfile paramGameProfile, UUID paramUUID) {
		paramGameProfile.getProperties().get("textures").clear();

		if (paramUUID == null) {
			return;
		}

		// For an online player, the textures are copied straight from their handle's profile
		// without a network fetch.
		if (Bukkit.getPlayer(paramUUID) != null) {
			Collection<Property> localCollection = getEntityPlayer(Bukkit.getPlayer(paramUUID)).getProfile().getProperties()
					.get("textures");
			paramGameProfile.getProperties().get("textures").addAll(localCollection);
			return;
		}

		// Player is offline, so the textures have to be fetched
		SkinResponse res = SkinFetcher.getInstance().getSkin(paramUUID);

		// A missing response is only logged; the profile keeps the empty textures set at the
		// start.
		if (res == null) {
			MessageLogger.warning("Unable to get skin for uuid %s", paramUUID);
			return;
		}

		// Entries that are not JSON objects, lack a string name, are not named textures, or lack a
		// string value are ignored. A missing signature becomes null, so {name: textures, value:
		// v} yields Property(textures, v, null).
		if ((res.properties != null) && (!res.properties.isEmpty())) {
			for (Object obj : res.properties) {
				if (!(obj instanceof JSONObject) || (!(((JSONObject) obj).get("name") instanceof String))) continue;
				String name = (String) ((JSONObject) obj).get("name");
				if (!"textures".equals(name)) continue;

				if (((JSONObject) obj).get("value") instanceof String) {
					String signature = (((JSONObject) obj).get("signature") instanceof String)
							? (String) ((JSONObject) obj).get("signature")
							: null;
					String value = (String) ((JSONObject) obj).get("value");
					Property prop = new Property(name, value, signature);
					paramGameProfile.getProperties().put(name, prop);
				}
			}
		}
	}
}
