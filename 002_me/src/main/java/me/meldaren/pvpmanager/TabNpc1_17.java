/*
 * A LivingNpc that also manages the NPC's entry in the player tab list. inTabList records whether
 * an add was last broadcast to all players. addToTabList sends a player-info packet with action a
 * and removeFromTabList one with action e, each only when the flag would change. createEntity
 * builds an NpcEntity2 and adds it to the list. setUuid applies a new skin and re-sends the entry,
 * and clearEntity removes the entry. showTo sends the packets to one player through that player's
 * b field.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import me.GalviFen.NMS.v1_17_R1.NMS;

import net.minecraft.network.protocol.game.PacketPlayOutPlayerInfo;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TabNpc1_17 extends LivingNpc implements CombatHook {

    private boolean inTabList;

    static {
        // These lookups run once, when the class is initialized and before any instance exists.
        ReflectionUtil.getField(GameProfile.class, "name");
        ReflectionUtil.getField(Field.class, "modifiers");
    }

    public TabNpc1_17(final HookOwner context, final Location location) {
        super(context, location);
        ((NpcEntity2) getLivingEntity()).setHook(this);
    }

    @Override
    public final void setUuid(final UUID uuid) {
        NMS.applySkin(((NpcEntity2) getLivingEntity()).getProfile(), uuid);
        final boolean alreadyInTabList = inTabList;
        // A remove followed by an add re-sends the profile with its new skin. If the NPC was
        // hidden before, it is removed again afterwards. Example: when hidden, the first remove
        // sends nothing, the action a packet goes out, and then the action e packet, so inTabList
        // ends up false again.
        removeFromTabList();
        addToTabList();
        if (!alreadyInTabList) {
            removeFromTabList();
        }
    }

    private void addToTabList() {
        if (inTabList) {
            return;
        }
        // Mended: the adapter names this sendPacketToAll (was called broadcastPacket).
        NMS.sendPacketToAll(
                new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.a, (NpcEntity2) getLivingEntity()));
        inTabList = true;
    }

    private void removeFromTabList() {
        if (!inTabList) {
            return;
        }
        NMS.sendPacketToAll(
                new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.e, (NpcEntity2) getLivingEntity()));
        inTabList = false;
    }

    @Override
    public final void clearEntity() {
        // The entry must be removed first, because removeFromTabList reads the entity through
        // getLivingEntity() and super.clearEntity comes after.
        removeFromTabList();
        super.clearEntity();
    }

    public final void showTo(final Player player) {
        // The action a packet is sent whatever inTabList says, and an action e packet follows at
        // once when the NPC should stay out of the list.
        final PacketPlayOutPlayerInfo add = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.a,
                (NpcEntity2) getLivingEntity());
        ((EntityPlayer) NMS.getEntityPlayer(player)).b.sendPacket(add);
        if (!inTabList) {
            // We don't want it in the tab list so remove it
            final PacketPlayOutPlayerInfo remove = new PacketPlayOutPlayerInfo(
                    PacketPlayOutPlayerInfo.EnumPlayerInfoAction.e, (NpcEntity2) getLivingEntity());
            ((EntityPlayer) NMS.getEntityPlayer(player)).b.sendPacket(remove);
        }
    }

    @Override
    protected final NpcEntity2 createEntity(final Location location) {
        // The owner handle is cast to HookRef, so the owner passed to the constructor must
        // implement it or this cast throws.
        final NpcEntity2 entity = new NpcEntity2((HookRef) getOwnerHandle(), location);
        // addToTabList reads the entity through getLivingEntity(), so npc is set only for that
        // call. The superclass constructor stores the returned entity.
        // Mended: LivingNpc names the field entity (was written npc).
        this.entity = entity;
        addToTabList();
        this.entity = null;
        return entity;
    }

}
