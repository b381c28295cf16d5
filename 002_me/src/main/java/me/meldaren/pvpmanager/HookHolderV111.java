/*
 * A 1.11 server-side player that stands in for the NPC's owner, in survival mode at the given
 * location. It carries the owner's name and skin under a fresh UUID, uses a ConnectionV111 that
 * drops packets sent to it, and ignores damage when its config is invulnerable.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_11_R1.NMS;

import net.minecraft.server.v1_11_R1.DamageSource;
import net.minecraft.server.v1_11_R1.EntityPlayer;
import net.minecraft.server.v1_11_R1.EnumGamemode;
import net.minecraft.server.v1_11_R1.PlayerInteractManager;

import org.bukkit.Location;

public final class HookHolderV111 extends EntityPlayer {

    private final HookRef config;
    private PlayerHookV111 hook;

    public HookHolderV111(final HookRef originalPlayer, final Location loc) {
        // The interact manager is built on the same world as the player.
        super(NMS.getMinecraftServer(), NMS.toNmsWorld(loc.getWorld()), createProfile(originalPlayer), new PlayerInteractManager(NMS.toNmsWorld(loc.getWorld())));
        this.playerInteractManager.b(EnumGamemode.SURVIVAL);
        this.config = originalPlayer;
        // Packets sent to this player go to ConnectionV111, which discards them.
        this.playerConnection = new ConnectionV111(this);
        this.setPosition(loc.getX(), loc.getY(), loc.getZ());
    }

    private static GameProfile createProfile(final HookRef config) {
        // The random UUID keeps the NPC's profile apart from the owner's, while the skin comes
        // from the config's UUID.
        final GameProfile profile = new GameProfile(UUID.randomUUID(), config.getName());
        NMS.applySkinTextures(profile, config.getUniqueId());
        return profile;
    }

    @Override
    public final boolean damageEntity(final DamageSource damageSource, final float f) {
        // With CombatNpc as the config, this is the owner's invulnerability when the NPC was made.
        if (this.config.isInvulnerable()) {
            return false;
        }
        return super.damageEntity(damageSource, f);
    }

    public final void setHook(final PlayerHookV111 hook) {
        this.hook = hook;
    }

    public final PlayerHookV111 getHook() {
        return this.hook;
    }

}
