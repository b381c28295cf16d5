/*
 * Server-side player entity that stands in for an NPC. It is built from a HookRef, placed at a
 * Bukkit Location, and given a FakeConnection so that it needs no client. Advancement and
 * statistics stores are created on first request and cached, and both use a path from an empty
 * file name. The HookRef is kept to decide invulnerability. After construction, PlayerNpc sets a
 * back-reference through setHook.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.UUID;

import me.GalviFen.NMS.v1_21_R3.NMS;

import net.minecraft.server.AdvancementDataPlayer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.stats.ServerStatisticManager;
import net.minecraft.world.damagesource.DamageSource;

import org.bukkit.Location;

public final class FakePlayer2 extends EntityPlayer {

    private final HookRef settings;
    private FakeAdvancementData advancements;
    private ServerStatisticManager statistics;
    private PlayerNpc hook;

    public FakePlayer2(final HookRef settings, final Location loc) {
        super(NMS.getServer(), NMS.getWorldServer(loc.getWorld()),
                createProfile(settings),
                ClientInformation.a());

        this.settings = settings;
        // This is set after super() because the connection is built from this, and this cannot be
        // passed into the superclass constructor call.
        this.f = new FakeConnection(this);
        forceSetPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
        q(loc.getYaw());
        w(true); // Hardcoded
        au().a(bW, (byte) (127));// Hardcoded
    }

    // The profile is prepared before the player entity is constructed
    private static GameProfile createProfile(final HookRef settings) {
        // A fresh random UUID for each NPC means that two NPCs with the same name still get
        // distinct profiles. NMS.updateProfile then applies the HookRef's profile data.
        final GameProfile profile = new GameProfile(UUID.randomUUID(), settings.getName());
        NMS.updateProfile(profile, settings.getProfileData());
        return profile;
    }

    @Override
    public boolean a(final WorldServer worldserver, final DamageSource damagesource, final float f) {
        // An invulnerable NPC returns false before the superclass runs, so none of the superclass
        // effects apply.
        if (this.settings.isInvulnerable()) {
            return false;
        }
        return super.a(worldserver, damagesource, f);
    }

    @Override
    public AdvancementDataPlayer S() {
        if (advancements != null) {
            return advancements;
        }
        // Both arguments come from g. The result is kept, so later calls return this same object.
        advancements = new FakeAdvancementData(g.aC(), g.ag(), this);
        return advancements;
    }

    @Override
    public ServerStatisticManager I() {
        if (statistics != null) {
            return statistics;
        }
        // Built once with an empty file name, then reused by every later call.
        statistics = new ServerStatisticManager(g, new File(""));
        return statistics;
    }

    public void setHook(final PlayerNpc hook) {
        this.hook = hook;
    }

    public PlayerNpc getHook() {
        return this.hook;
    }

}
