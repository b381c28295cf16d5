/*
 * Connects the plugin's NmsAdapter to a 1.15 R1 CraftBukkit server. The factory methods return
 * TabNpc1_15 hooks and NpcHolder1_15 trackers. applyHooks shows each referenced player's
 * TabNpc1_15 to one viewer. Static helpers unwrap Bukkit players, the server and worlds to NMS
 * handles, and throw for other implementations. applySkinTextures clears a profile's textures,
 * then copies them from an online player or fills them from a SkinFetcher response.
 */
package me.GalviFen.NMS.v1_15_R1;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.UUID;

import me.meldaren.pvpmanager.TabNpc1_15;
import me.meldaren.pvpmanager.NpcHolder1_15;
import me.meldaren.pvpmanager.NpcPlayer1_15;
import me.meldaren.pvpmanager.HookEntry;
import me.meldaren.pvpmanager.HookOwner;
import me.meldaren.pvpmanager.HookRef;
import me.meldaren.pvpmanager.CombatHook;
import me.meldaren.pvpmanager.CombatTracker;
import me.meldaren.pvpmanager.MessageLogger;
import me.meldaren.pvpmanager.NmsAdapter;
import me.meldaren.pvpmanager.SkinFetcher;
import me.meldaren.pvpmanager.SkinResponse;
import me.meldaren.pvpmanager.TrackerOwner;

import net.minecraft.server.v1_15_R1.EntityPlayer;
import net.minecraft.server.v1_15_R1.MinecraftServer;
import net.minecraft.server.v1_15_R1.Packet;
import net.minecraft.server.v1_15_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.craftbukkit.v1_15_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_15_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {

	@Override
	public final CombatHook createHook(Location location, HookOwner owner) {
		// The constructor receives owner first, then location.
		return new TabNpc1_15(owner, location);
	}

	@Override
	public final CombatTracker createEntityHook(Location location, TrackerOwner owner) {
		return new NpcHolder1_15(owner, location);
	}

	@Override
	public final void applyHooks(final Player player, Collection refs) {
		// The raw collection is cast unchecked, so a non-HookEntry element throws
		// ClassCastException. Non-HookRef entries are ignored.
		for (HookEntry ref : (Collection<HookEntry>) refs) {
			if (ref instanceof HookRef) {
				// The player's NMS handle must be an NpcPlayer1_15, or the cast throws. A null
				// hook means nothing is shown.
				TabNpc1_15 hook = ((NpcPlayer1_15) getEntityPlayer(((HookRef) ref).getPlayer())).getHook();
				if (hook != null) {
					hook.showTo(player);
				}
			}
		}
	}

	/**
	 * Anything but a CraftPlayer, null included, throws UnsupportedOperationException.
	 */
	public static EntityPlayer getEntityPlayer(Player player) {
		if (player instanceof CraftPlayer) {
			return ((CraftPlayer) player).getHandle();
		}
		throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
	}

	/**
	 * The NMS server is only reachable through the CraftServer wrapper.
	 */
	public static MinecraftServer getMinecraftServer() {
		Server server = Bukkit.getServer();
		if (server instanceof CraftServer) {
			return ((CraftServer) server).getServer();
		}
		throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
	}

	/**
	 * Any world that is not a CraftWorld, null included, throws.
	 */
	public static WorldServer getWorldServer(World world) {
		if (world instanceof CraftWorld) {
			return ((CraftWorld) world).getHandle();
		}
		throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
	}

	public static void sendPacketToAll(Packet packet) {
		// Every online player gets the same packet instance. An exception from one unwrap leaves
		// the later players without it.
		for (Player player : Bukkit.getOnlinePlayers()) {
			getEntityPlayer((Player) player).playerConnection.sendPacket(packet);
		}
	}

	public static void applySkinTextures(GameProfile profile, UUID uuid) {
		// Clear existing textures
		profile.getProperties().get("textures").clear();
		if (uuid == null) {
			return;
		}

		if (Bukkit.getPlayer(uuid) != null) {
			// the player is online, get their current profile properties instead of
			// fetching
			final Collection<com.mojang.authlib.properties.Property> prop = getEntityPlayer(Bukkit.getPlayer(uuid))
					.getProfile().getProperties().get("textures");
			// Copies the online player's textures straight into the profile through the live view,
			// skipping the fetch.
			profile.getProperties().get("textures").addAll(prop);
			return;
		}

		final SkinResponse response = SkinFetcher.getInstance().fetchSkin(uuid);
		if (response == null) {
			// A null response is logged, and the profile stays without textures.
			MessageLogger.log("Unable to get skin for uuid %s", uuid);
			return;
		}

		// No properties means a silent return.
		if (response.properties == null || response.properties.isEmpty()) {
			return;
		}

		for (final Object propertyObject : response.properties) {
			// Entries that are not JSON objects, or have no String name, are passed over.
			if (propertyObject instanceof JSONObject && ((JSONObject) propertyObject).get("name") instanceof String) {
				final JSONObject property = (JSONObject) propertyObject;
				final String name = (String) property.get("name");
				if ("textures".equals(name) && property.get("value") instanceof String) {
					// With no String signature the property is unsigned. For example, value abc
					// alone gives Property(textures, abc, null).
					final String signature = property.get("signature") instanceof String
							? (String) property.get("signature")
							: null;
					final String value = (String) property.get("value");
					final com.mojang.authlib.properties.Property textureProperty = new com.mojang.authlib.properties.Property(
							name, value, signature);
					// put appends, so multiple textures entries are all kept.
					profile.getProperties().put(name, textureProperty);
				}
			}
		}
	}
}
