/*
 * A server player entity for an owner, carrying a profile with a random uuid and the owner's name
 * and an NpcConnection120 in its c field. The override of a(DamageSource, float) returns false,
 * skipping the superclass, whenever owner.isInvulnerable() is true; otherwise it defers to the
 * superclass. The hook field is a back-reference set by CombatHook120R1.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_20_R1.NMS;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.bukkit.Location;

@SuppressWarnings("unused")
public final class HookHolder120R1 extends EntityPlayer {

    private final HookRef owner;
    private CombatHook120R1 hook;

    public HookHolder120R1(final HookRef owner, final Location location) {
        super(NMS.getMinecraftServer(), NMS.getWorldServer(location.getWorld()), createProfile(owner));

        this.owner = owner;
        this.c = new NpcConnection120(this);
        this.forceSetPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        this.n(location.getYaw());

        this.cz = 0;
    }

    /**
     * Must be static: it runs as a super() argument, before the instance exists.
     */
    private static GameProfile createProfile(final HookRef owner) {
        final GameProfile gp = new GameProfile(UUID.randomUUID(), owner.getName());
        NMS.applySkinTextures(gp, owner.getUuid());
        return gp;
    }

    @Override
    public final boolean a(final DamageSource damagesource, final float f) {
        if (owner.isInvulnerable()) {
            return false;
        }
        return super.a(damagesource, f);
    }

    public final void setHook(final CombatHook120R1 hook) {
        this.hook = hook;
    }

    public final CombatHook120R1 getHook() {
        return this.hook;
    }

}
