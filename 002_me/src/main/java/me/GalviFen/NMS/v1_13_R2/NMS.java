/*
 * Adapts the plugin's version-neutral NmsAdapter to a 1.13 R2 CraftBukkit server. The two factory
 * overrides build the 1.13 fake-player hook and tracker objects. applyHooks walks a set of hook
 * references and shows each referenced player's hook to one viewer. The static helpers unwrap
 * Bukkit players, the server and worlds to their NMS handles, and throw
 * UnsupportedOperationException for any other implementation. applySkinTextures rebuilds a
 * GameProfile's textures from either an online player's profile or a skin fetch.
 */
package me.GalviFen.NMS.v1_13_R2;

import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.UUID;

import me.meldaren.pvpmanager.FakeEntityPlayer13;
import me.meldaren.pvpmanager.FakePlayerBase13;
import me.meldaren.pvpmanager.FakePlayerHook13;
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

import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.MinecraftServer;
import net.minecraft.server.v1_13_R2.Packet;
import net.minecraft.server.v1_13_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_13_R2.CraftServer;
import org.bukkit.craftbukkit.v1_13_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {

    @Override
    public final CombatHook createHook(Location location, HookOwner owner) {
        // The constructor takes owner first and location second, the reverse of this method's
        // parameter order.
        return new FakePlayerHook13(owner, location);
    }

    @Override
    public final CombatTracker createEntityHook(Location location, TrackerOwner owner) {
        return new FakePlayerBase13(owner, location);
    }

    @Override
    public final void applyHooks(final Player player, Collection refs) {
        // The raw collection is cast without a check, so an element that is not a HookEntry fails
        // with ClassCastException here. HookEntry values that are not HookRef are skipped.
        for (HookEntry ref : (Collection<HookEntry>) refs) {
            if (ref instanceof HookRef) {
                // The referenced player's NMS handle must be a FakeEntityPlayer13, or this cast
                // throws ClassCastException. A null hook means nothing is shown for that entry.
                FakePlayerHook13 hook = ((FakeEntityPlayer13) getEntityPlayer(((HookRef) ref).getPlayer())).getHook();
                if (hook != null) {
                    hook.showTo(player);
                }
            }
        }
    }

    /**
     * Returns the NMS EntityPlayer behind a CraftBukkit player. Any other Player implementation,
     * including null, fails the instanceof test and reaches the throw.
     */
    public static EntityPlayer getEntityPlayer(Player player) {
        if (player instanceof CraftPlayer) {
            return ((CraftPlayer) player).getHandle();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }

    /**
     * Resolves the NMS MinecraftServer through the CraftServer wrapper that Bukkit holds.
     */
    public static MinecraftServer getMinecraftServer() {
        Server server = Bukkit.getServer();
        if (server instanceof CraftServer) {
            return ((CraftServer) server).getServer();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }

    /**
     * Returns the NMS WorldServer behind a CraftWorld. A null world also throws.
     */
    public static WorldServer getWorldServer(World world) {
        if (world instanceof CraftWorld) {
            return ((CraftWorld) world).getHandle();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }

    public static void sendPacketToAll(Packet packet) {
        // The same packet object goes to every online player. If one player is not a CraftPlayer,
        // the exception ends the loop, and players already visited keep the packet.
        for (Player player : Bukkit.getOnlinePlayers()) {
            getEntityPlayer(player ).playerConnection.sendPacket(packet);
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
            final Collection<com.mojang.authlib.properties.Property> prop = getEntityPlayer(Bukkit.getPlayer(uuid)).getProfile()
                    .getProperties().get("textures");
            // addAll on the same live view copies the online player's texture properties into the
            // target profile without a network lookup.
            profile.getProperties().get("textures").addAll(prop);
            return;
        }

        final SkinResponse response = SkinFetcher.getInstance().fetchSkin(uuid);
        if (response == null) {
            // A null response is logged, and the profile keeps no textures.
            MessageLogger.log("Unable to get skin for uuid %s", uuid);
            return;
        }

        // An empty or missing property list returns without logging.
        if (response.properties == null || response.properties.isEmpty()) {
            return;
        }

        for (final Object propertyObject : response.properties) {
            // Entries that are not JSON objects, or whose name is not a String, are skipped.
            if (propertyObject instanceof JSONObject
                    && ((JSONObject) propertyObject).get("name") instanceof String) {
                final JSONObject property = (JSONObject) propertyObject;
                final String name = (String) property.get("name");
                // Only a textures entry with a String value is used. For example, name textures
                // with value abc and no signature becomes Property(textures, abc, null).
                if ("textures".equals(name) && property.get("value") instanceof String) {
                    final String signature = property.get("signature") instanceof String
                            ? (String) property.get("signature") : null;
                    final String value = (String) property.get("value");
                    final com.mojang.authlib.properties.Property textureProperty = new com.mojang.authlib.properties.Property(
                            name, value, signature);
                    // put adds rather than replaces, so several textures entries in the response
                    // all end up on the profile.
                    profile.getProperties().put(name, textureProperty);
                }
            }
        }
    }
}
