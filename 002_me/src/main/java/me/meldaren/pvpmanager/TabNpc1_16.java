/*
 * An NPC holder that also manages the NPC's entry in the player tab list. inTabList records
 * whether an add was last broadcast to all players, and addToTabList and removeFromTabList send a
 * packet only when that flag would change. createEntity adds the NPC to the list while it is being
 * built. setUuid applies a new skin and re-sends the entry, and despawn removes the entry. showTo
 * gives one player the profile while keeping that player's tab list in line with the flag.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import me.GalviFen.NMS.v1_16_R3.NMS;

import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_16_R3.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TabNpc1_16 extends NpcHolder1_16 implements CombatHook {

    private boolean inTabList;

    static {
        // These lookups run once, when the class is initialized and before any instance exists.
        ReflectionUtil.getField(GameProfile.class, "name");
        ReflectionUtil.getField(Field.class, "modifiers");
    }

    public TabNpc1_16(final HookOwner context, final Location location) {
        super(context, location);
        ((NpcPlayer1_16) getEntity()).setHook(this);
    }

    @Override
    public final void setUuid(final UUID uuid) {
        NMS.applySkin(((NpcPlayer1_16) getEntity()).getProfile(), uuid);
        final boolean alreadyInTabList = inTabList;
        // A remove followed by an add re-sends the profile with its new skin. If the NPC was
        // hidden before, it is removed again afterwards. Example: when hidden, the first remove
        // sends nothing, the add sends ADD_PLAYER and the last remove sends REMOVE_PLAYER, so
        // inTabList ends up false again.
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
        NMS.sendPacketToAll(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, (NpcPlayer1_16) getEntity()));
        inTabList = true;
    }

    private void removeFromTabList() {
        if (!inTabList) {
            return;
        }
        NMS.sendPacketToAll(new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, (NpcPlayer1_16) getEntity()));
        inTabList = false;
    }

    @Override
    public final void despawn() {
        // The entry must be removed first, because removeFromTabList reads the entity and
        // super.despawn sets it to null.
        removeFromTabList();
        super.despawn();
    }

    public final void showTo(final Player player) {
        // The add is sent whatever inTabList says, and a remove follows at once when the NPC
        // should stay out of the list.
        final PacketPlayOutPlayerInfo add = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.ADD_PLAYER, (NpcPlayer1_16) getEntity());
        NMS.getEntityPlayer(player).playerConnection.sendPacket(add);
        if (!inTabList) {
            // We don't want it in the tab list so remove it
            final PacketPlayOutPlayerInfo remove = new PacketPlayOutPlayerInfo(EnumPlayerInfoAction.REMOVE_PLAYER, (NpcPlayer1_16) getEntity());
            NMS.getEntityPlayer(player).playerConnection.sendPacket(remove);
        }
    }

    @Override
    protected final NpcPlayer1_16 createEntity(final Location location) {
        final NpcPlayer1_16 entity = new NpcPlayer1_16((HookRef) getContext(), location);
        // npc is set only so that addToTabList can read the entity through getEntity(). It is
        // cleared again because the superclass constructor assigns the returned entity itself.
        npc = entity;
        addToTabList();
        npc = null;
        return entity;
    }

}
