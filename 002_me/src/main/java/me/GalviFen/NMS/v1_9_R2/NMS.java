/*
 * Version adapter for the v1_9_R2 server internals. A combat hook is built as a TabListNpc and a
 * combat tracker as an NpcEntity. applyHooks resolves each HookRef to its NpcPlayer holder and
 * shows that holder's hook to one player. The static helpers unwrap CraftBukkit players, the
 * server and worlds, and they throw UnsupportedOperationException for other implementations.
 * setProfileId copies a skin onto a GameProfile from an online player or from the SkinFetcher
 * response.
 */
package me.GalviFen.NMS.v1_9_R2;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.Collection;
import java.util.UUID;

import me.meldaren.pvpmanager.NpcPlayer;
import me.meldaren.pvpmanager.HookEntry;
import me.meldaren.pvpmanager.HookOwner;
import me.meldaren.pvpmanager.HookRef;
import me.meldaren.pvpmanager.MessageLogger;
import me.meldaren.pvpmanager.NmsAdapter;
import me.meldaren.pvpmanager.CombatHook;
import me.meldaren.pvpmanager.CombatTracker;
import me.meldaren.pvpmanager.TabListNpc;
import me.meldaren.pvpmanager.SkinFetcher;
import me.meldaren.pvpmanager.SkinResponse;
import me.meldaren.pvpmanager.TrackerOwner;
import me.meldaren.pvpmanager.NpcEntity;

import net.minecraft.server.v1_9_R2.EntityPlayer;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_9_R2.CraftServer;
import org.bukkit.craftbukkit.v1_9_R2.CraftWorld;
import org.bukkit.craftbukkit.v1_9_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

public final class NMS extends NmsAdapter {

    @Override
    public final CombatHook createHook(Location loc, HookOwner owner) {
        // Each call makes a separate TabListNpc for this owner at the location.
        return new TabListNpc(owner, loc);
    }

    @Override
    public final CombatTracker createTracker(Location loc, TrackerOwner owner) {
        // Trackers use NpcEntity, a different class from the one createHook returns.
        return new NpcEntity(owner, loc);
    }

    @Override
    public final void applyHooks(Player player, Collection<HookEntry> hooks) {

        // Non-HookRef entries are ignored. The holder for a HookRef's target must be an NpcPlayer,
        // or the cast throws ClassCastException.
        for (HookEntry entry : hooks) {
            if (entry instanceof HookRef) {
                HookRef bungRef = (HookRef) entry;
                NpcPlayer holder = (NpcPlayer) this.getHookHolder(bungRef.getTarget());
                TabListNpc hook = holder.getHook();
                // A holder without a hook is skipped, so that player is shown nothing for it.
                if (hook != null) {
                    hook.apply(player);
                }
            }
        }
    }

    public static EntityPlayer getHandle(Player player) {
        if (player instanceof CraftPlayer) {
            return ((CraftPlayer) player).getHandle();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }

    public static MinecraftServer getMinecraftServer() {
        Server server = Bukkit.getServer();
        if (server instanceof CraftServer) {
            return ((CraftServer) server).getServer();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }

    public static WorldServer getWorldServer(World world) {
        if (world instanceof CraftWorld) {
            return ((CraftWorld) world).getHandle();
        }
        throw new UnsupportedOperationException("Non-CraftBukkit implementations are unsupported");
    }

    public static void broadcastPacket(Packet<?> packet) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // getHandle throws for any online player that is not a CraftPlayer, which ends the
            // broadcast there.
            getHandle(player).playerConnection.sendPacket(packet);
        }
    }

    public static void setProfileId(GameProfile profile, UUID skinuuid) {

        // The textures are emptied first, so every early return below leaves the profile without a
        // skin.
        profile.getProperties().get("textures").clear();

        if (skinuuid == null) {
            return;
        }

        // An online player's own textures are copied, and no service call is made.
        if (Bukkit.getPlayer(skinuuid) != null) {
            Collection<Property> skinprop = getHandle(Bukkit.getPlayer(skinuuid)).getProfile().getProperties()
                    .get("textures");
            profile.getProperties().get("textures").addAll(skinprop);
            return;
        }

        // An offline UUID falls back to the skin service; a null result is logged, and an empty or
        // null property list returns silently.
        SkinResponse response = SkinFetcher.getInstance().fetch(skinuuid);

        if (response == null) {
            MessageLogger.log("Unable to get skin for uuid %s", skinuuid);
            return;
        }

        if (response.properties == null || response.properties.isEmpty()) {
            return;
        }
        
        // An entry counts only when it is a JSONObject named "textures" with a String value. A
        // signature that is absent or not a String becomes null. For example, an entry named
        // "cape" is skipped.
        for (Object skin : response.properties) {
            if (skin instanceof JSONObject) {
                JSONObject texture = (JSONObject) skin;
                if (texture.get("name") instanceof String) {
                    String name = (String) texture.get("name");
                    if ("textures".equals(name) && texture.get("value") instanceof String) {
                        String signature = null;
                        if (texture.get("signature") instanceof String) {
                            signature = (String) texture.get("signature");
                        }
                        String value = (String) texture.get("value");
                        Property newprop = new Property(name, value, signature);
                        // put adds alongside earlier entries in the multimap, so each matching
                        // entry becomes its own textures property.
                        profile.getProperties().put(name, newprop);
                    }
                }
            }
        }

    }

}
