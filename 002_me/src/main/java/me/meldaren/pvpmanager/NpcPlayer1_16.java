/*
 * A server player entity used as an NPC. It is built with a profile that has a random UUID, takes
 * its name and skin from the HookRef, and is set to survival mode. It gets an NpcConnection1_16
 * that drops every packet and is placed at the location with its yaw and pitch. damageEntity
 * refuses all damage while the HookRef reports invulnerable. The hook field points back to the
 * TabNpc1_16 that wraps this entity.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_16_R3.NMS;

import net.minecraft.server.v1_16_R3.DamageSource;
import net.minecraft.server.v1_16_R3.EntityPlayer;
import net.minecraft.server.v1_16_R3.EnumGamemode;
import net.minecraft.server.v1_16_R3.PlayerInteractManager;

import org.bukkit.Location;

public final class NpcPlayer1_16 extends EntityPlayer {

    private final HookRef data;
    private TabNpc1_16 hook;

    public NpcPlayer1_16(final HookRef data, final Location loc) {
        super(NMS.getMinecraftServer(), NMS.getWorldServer(loc.getWorld()),
                createProfile(data),
                new PlayerInteractManager(NMS.getWorldServer(loc.getWorld())));
        playerInteractManager.b(EnumGamemode.SURVIVAL);
        this.data = data;
        // The connection takes this entity as an argument, so it can only be built after super has
        // returned.
        playerConnection = new NpcConnection1_16(this);
        setPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
        // The head yaw is set on its own so that on spawn the head faces the same way as the body.
        setHeadRotation(loc.getYaw());
        // Setting this to zero removes the spawn grace period, so the NPC can be damaged at once.
        invulnerableTicks = 0;
    }

    // Builds a profile with a random id and applies the skin before it is handed to the entity
    private static GameProfile createProfile(final HookRef data) {
        final GameProfile profile = new GameProfile(UUID.randomUUID(), data.getName());
        NMS.applySkin(profile, data.getSkinId());
        return profile;
    }

    @Override
    public final boolean damageEntity(final DamageSource source, final float f) {
        if (data.isInvulnerable()) {
            return false;
        }
        return super.damageEntity(source, f);
    }

    public final void setHook(final TabNpc1_16 hook) {
        this.hook = hook;
    }

    public final TabNpc1_16 getHook() {
        return hook;
    }

}
