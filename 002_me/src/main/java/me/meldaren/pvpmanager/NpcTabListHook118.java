/*
 * Keeps the 1.18 NPC entity in step with every client's player list, using PacketPlayOutPlayerInfo
 * for both directions with different action constants. tabListAdded records whether the last
 * broadcast added or removed the entity, and packets are sent only when it changes. createNpc, run
 * from the superclass constructor, broadcasts first; setUuid resends the profile, showTo copies
 * the state to one player, and clearNpc removes the entry before the entity is dropped.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import me.GalviFen.NMS.v1_18_R2.NMS;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.PacketPlayOutPlayerInfo;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

@SuppressWarnings("unused")
public class NpcTabListHook118 extends NpcBase118 implements CombatHook {

    /**
     * No initializer, so the true written during super() is kept after construction.
     */
    private boolean tabListAdded;

    static {
        ReflectionUtil.getField(GameProfile.class, "name");
        ReflectionUtil.getField(Field.class, "modifiers");
    }

    public NpcTabListHook118(final HookOwner owner, final Location location) {
        // createNpc already ran inside super(), so the entity exists for this back-link.
        super(owner, location);
        ((NpcPlayer118) this.getLivingEntity()).setHook(this);
    }

    @Override
    public final void setUuid(final UUID uuid) {
        final NpcPlayer118 npc = (NpcPlayer118) this.getLivingEntity();
        final GameProfile gp = npc.fq();
        NMS.applySkin(gp, uuid);
        // Flag false: one update and one removal, ending false; flag true: removal then update,
        // ending true.
        final boolean alreadyInTab = tabListAdded;
        removeFromTabList();
        addToTabList();
        if (!alreadyInTab) {
            removeFromTabList();
        }
    }

    private void addToTabList() {
        if (tabListAdded) {
            return;
        }
        final Packet<?> packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.a, (NpcPlayer118) this.getLivingEntity());
        NMS.sendPacketToAll(packet);
        tabListAdded = true;
    }

    private void removeFromTabList() {
        if (!tabListAdded) {
            return;
        }
        final Packet<?> packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.e, (NpcPlayer118) this.getLivingEntity());
        NMS.sendPacketToAll(packet);
        tabListAdded = false;
    }

    @Override
    public final void clearNpc() {
        // Precedes super.clearNpc because the removal packet needs the entity, which becomes null
        // there.
        removeFromTabList();
        super.clearNpc();
    }

    public final void showTo(final Player player) {
        final Packet<?> packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.a, (NpcPlayer118) this.getLivingEntity());
        ((EntityPlayer) NMS.getEntityPlayer(player)).b.a(packet);

        // Undoes the update for this player only when everyone else has the entity removed.
        if (!tabListAdded) {
            final Packet<?> removePacket = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.e, (NpcPlayer118) this.getLivingEntity());
            ((EntityPlayer) NMS.getEntityPlayer(player)).b.a(removePacket);
        }
    }

    @Override
    protected final NpcPlayer118 createNpc(final Location l) {
        final NpcPlayer118 created = new NpcPlayer118((HookRef) getOwner(), l);
        // Set briefly so addToTabList can reach the entity; the superclass constructor stores the
        // returned value.
        npc = created;
        addToTabList();
        npc = null;
        return created;
    }

}
