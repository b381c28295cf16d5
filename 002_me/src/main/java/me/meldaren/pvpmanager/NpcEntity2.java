package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_17_R1.NMS;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.bukkit.Location;

/**
 * Server-side player entity standing in for the owner on 1.17. Its connection discards outgoing
 * packets.
 */
public final class NpcEntity2 extends EntityPlayer {

    private final HookRef owner;
    private TabNpc1_17 hook;

    public NpcEntity2(final HookRef owner, final Location location) {
        super(NMS.getMinecraftServer(), NMS.getWorldServer(location.getWorld()), createProfile(owner));
        this.owner = owner;
        this.b = new NpcConnection117(this);
        this.forceSetPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
    }

    private static GameProfile createProfile(final HookRef owner) {
        // A random UUID, so the NPC never shares the owner's id; the skin comes from the owner's UUID.
        final GameProfile gp = new GameProfile(UUID.randomUUID(), owner.getName());
        NMS.applySkin(gp, owner.getUuid());
        return gp;
    }

    @Override
    public final boolean damageEntity(final DamageSource damagesource, final float f) {
        // While the owner reports invulnerable, the damage is refused.
        if (owner.isInvulnerable()) {
            return false;
        }
        return super.damageEntity(damagesource, f);
    }

    public final void setHook(final TabNpc1_17 hook) {
        this.hook = hook;
    }

    public final TabNpc1_17 getHook() {
        return this.hook;
    }

}
