/*
 * 1.12 combat NPC for a hook owner that also keeps the NPC's tab-list entry. The inherited
 * constructor gets the entity from createEntity, which broadcasts its tab-list add, and the
 * constructor then gives the entity this hook. listed records whether the last tab-list packet
 * broadcast was an add, and addToTabList and removeFromTabList send a packet only when that state
 * changes. setUniqueId and showTo send an add, then a remove when the entry is not listed.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import me.GalviFen.NMS.v1_12_R1.NMS;

import net.minecraft.server.v1_12_R1.PacketPlayOutPlayerInfo;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerHookV112 extends TrackerV112 implements CombatHook {

    static {
        ReflectionUtil.getField(GameProfile.class, "name");
        ReflectionUtil.getField(Field.class, "modifiers");
    }

    /**
     * This field has no initializer, so the true that createEntity sets during the superclass
     * constructor is kept.
     */
    private boolean listed;

    public PlayerHookV112(final HookOwner owner, final Location location) {
        super(owner, location);
        ((HookHolderV112) this.getEntity()).setHook(this);
    }

    @Override
    public final void setUniqueId(final UUID id) {
        NMS.applySkinTextures(((HookHolderV112) this.getEntity()).getProfile(), id);
        // For example, with listed false the calls send an add and then a remove and end with
        // listed false; with listed true they send a remove and then an add and end with listed
        // true.
        final boolean old = listed;
        removeFromTabList();
        addToTabList();
        if (!old) {
            removeFromTabList();
        }
    }

    private void addToTabList() {
        if (listed) {
            return;
        }
        NMS.broadcastPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (HookHolderV112) getEntity()));
        listed = true;
    }

    private void removeFromTabList() {
        if (!listed) {
            return;
        }
        NMS.broadcastPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (HookHolderV112) getEntity()));
        listed = false;
    }

    /**
     * The remove packet is built from getEntity, so it must go out before super.remove drops the
     * entity.
     */
    @Override
    public final void remove() {
        removeFromTabList();
        super.remove();
    }

    public final void showTo(final Player player) {
        final PacketPlayOutPlayerInfo packet = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, (HookHolderV112) getEntity());
        NMS.toNmsPlayer(player).playerConnection.sendPacket(packet);
        if (!listed) {
            final PacketPlayOutPlayerInfo packet2 = new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, (HookHolderV112) getEntity());
            NMS.toNmsPlayer(player).playerConnection.sendPacket(packet2);
        }
    }

    @Override
    protected HookHolderV112 createEntity(final Location loc) {
        final HookHolderV112 fakePlayer = new HookHolderV112((HookRef) this.getOwner(), loc);
        // The entity is set only while the tab-list packet is built for it
        this.entity = fakePlayer;
        addToTabList();
        // The field is cleared because the superclass constructor assigns the returned entity
        // itself.
        this.entity = null;
        return fakePlayer;
    }

}
