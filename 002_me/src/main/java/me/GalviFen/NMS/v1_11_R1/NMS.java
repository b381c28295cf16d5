/*
 * Implements NmsAdapter for the v1_11_R1 server internals. createHook and createTracker return the
 * v1_11 implementations. applyHooks resolves each HookRef to its holder and applies the holder's
 * hook, when one exists, to the given player. toNmsPlayer, getMinecraftServer and toNmsWorld cast
 * to the CraftBukkit classes and reject other implementations. applySkinTextures clears and then
 * refills a profile's textures, first from an online player and otherwise from SkinFetcher.
 */
package me.GalviFen.NMS.v1_11_R1;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.UUID;

import me.meldaren.pvpmanager.HookHolderV111;
import me.meldaren.pvpmanager.HookEntry;
import me.meldaren.pvpmanager.HookOwner;
import me.meldaren.pvpmanager.HookRef;
import me.meldaren.pvpmanager.MessageLogger;
import me.meldaren.pvpmanager.NmsAdapter;
import me.meldaren.pvpmanager.CombatHook;
import me.meldaren.pvpmanager.CombatTracker;
import me.meldaren.pvpmanager.PlayerHookV111;
import me.meldaren.pvpmanager.SkinFetcher;
import me.meldaren.pvpmanager.SkinResponse;
import me.meldaren.pvpmanager.TrackerOwner;
import me.meldaren.pvpmanager.TrackerV111;

import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.MinecraftServer;
import net.minecraft.server.v1_11_R1.Packet;
import net.minecraft.server.v1_11_R1.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_11_R1.CraftServer;
import org.bukkit.craftbukkit.v1_11_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {

    @Override
    public final CombatHook createHook(final Location loc, final HookOwner owner) {
        return new PlayerHookV111(owner, loc);
    }

    @Override
    public final CombatTracker createTracker(final Location loc, final TrackerOwner owner) {
        return new TrackerV111(owner, loc);
    }

    @Override
    public final void applyHooks(final Player player, final Collection<HookEntry> hooks) {

        for (final HookEntry entry : hooks) {
            // Only HookRef entries carry a target that can be resolved, so all other entry types
            // are skipped.
            if (entry instanceof HookRef) {
                final HookRef bungRef = (HookRef) entry;
                HookHolderV111 holder;
				// The result of the inherited lookup is assumed to be the v1_11 holder type; a
				// holder of a different type raises ClassCastException.
				holder = (HookHolderV111) this.getHookHolder(bungRef.getTarget());
				final PlayerHookV111 hook = holder.getHook();
				// A missing hook means there is nothing to apply yet, so the entry is passed over.
				if (hook != null) {
					hook.apply(player);
				}
            }
        }
    }

    /**
     * Any Player that is not a CraftPlayer cannot be unwrapped, so an
     * UnsupportedOperationException is thrown instead of returning null.
     */
    public static EntityPlayer toNmsPlayer(final Player player) {
        if (player instanceof CraftPlayer) {
            return ((CraftPlayer) player).getHandle();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }
    
    public static MinecraftServer getMinecraftServer() {
        final Server server = Bukkit.getServer();
        if (server instanceof CraftServer) {
            return ((CraftServer) server).getServer();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }
    
    public static WorldServer toNmsWorld(final World world) {
        if (world instanceof CraftWorld) {
            return ((CraftWorld) world).getHandle();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }
    
    
    /**
     * The loop sends one shared packet object to each connection. An exception from toNmsPlayer
     * ends the loop, so players later in the iteration miss the packet.
     */
    public static void broadcastPacket(final Packet<?> packet) {
        for (final Player player : Bukkit.getOnlinePlayers()) {
            toNmsPlayer(player).playerConnection.sendPacket(packet);
        }
    }
    
    /**
     * The cleared texture collection is the live view from the profile's property multimap, so
     * clearing it removes the profile's skin before any branch runs; a null uuid returns with the
     * profile skinless.
     */
    @SuppressWarnings("unchecked")
	public static void applySkinTextures(final GameProfile profile, final UUID skinuuid) {
        
        profile.getProperties().get("textures").clear();
        
        if (skinuuid == null) {
            return;
        }
        
        // An online skin owner is used directly: that player's signed texture properties are
        // copied and the network fetch is skipped.
        if (Bukkit.getPlayer(skinuuid) != null) {
            final Collection<Property> skinprop = toNmsPlayer(Bukkit.getPlayer(skinuuid)).getProfile().getProperties().get("textures");
            profile.getProperties().get("textures").addAll(skinprop);
            return;
        }
        
        // Falls back to the shared SkinFetcher. A null result is logged and leaves the profile
        // without textures.
        final SkinResponse response = SkinFetcher.getInstance().fetch(skinuuid);
        
        if (response == null) {
            // Mended: the message printed a number where the uuid belongs (was "uuid -1023773100").
            MessageLogger.log("Unable to get skin for uuid %s", new Object[] { skinuuid });
            return;
        }
        // A response that has no properties is treated like a missing skin, but without logging.
        if (response.properties == null || response.properties.isEmpty()) {
            return;
        }
        // Each entry must be a JSON object whose "name" is the string "textures" and whose "value"
        // is a string, for example {"name":"textures","value":"v"}.
        for (Object skin : response.properties) {
            if (skin instanceof JSONObject) {
                JSONObject texture = (JSONObject)skin;
				if (texture.get("name") instanceof String) {
					String name = (String) texture.get("name");
					if ("textures".equals(name) && texture.get("value") instanceof String) {
						// A missing or non-string signature becomes null, so the property is still
						// added, but unsigned.
						String signature = (String) ((texture.get("signature") instanceof String) ? texture.get("signature") : null);
						String value = (String) texture.get("value");
						Property newprop = new Property(name, value, signature);
						// put appends to the multimap rather than replacing, so every matching
						// entry in the response ends up on the profile.
						profile.getProperties().put(name, newprop);
					}
				}
            }
        }
    }


}
