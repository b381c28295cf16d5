/*
 * Keeps a 1.20 combat NPC's player-list entry in step with its entity. The super constructor calls
 * createEntity, which broadcasts the entry before the holder is added to the world. setUniqueId
 * re-sends the entry with a new skin, showTo sends it to one player, and remove takes it away
 * before the entity is dropped. The listed flag records whether the entry is currently broadcast
 * to all players.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import me.GalviFen.NMS.v1_20_R3.NMS;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.server.level.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class CombatHook120R3 extends CombatTracker120R3 implements CombatHook {

    static {
        ReflectionUtil.getField(GameProfile.class, "name");
        ReflectionUtil.getField(Field.class, "modifiers");
    }

    /**
     * Has no initializer, so the true set by addToTabList during the super constructor is kept
     * after construction.
     */
    private boolean listed;

    public CombatHook120R3(final HookOwner owner, final Location location) {
        // Once super returns, the entity field holds the holder, so it can be linked back to this
        // hook.
        super(owner, location);
        ((HookHolder120R3) this.getEntity()).setHook(this);
    }

    @Override
    public final void setUniqueId(final UUID id) {
        NMS.applySkinTextures(((HookHolder120R3) this.getEntity()).fR(), id);
        // Removing and re-adding sends the entry again with the new textures; removing once more
        // when it was not listed leaves the flag as it was, e.g. false goes to true and back to
        // false.
        final boolean old = listed;
        removeFromTabList();
        addToTabList();
        if (!old) {
            removeFromTabList();
        }
    }

    private void addToTabList() {
        // Both helpers check the flag, so a packet goes to all players only when the state
        // actually changes.
        if (listed) {
            return;
        }
        NMS.sendPacketToAll(new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.a.a, (HookHolder120R3) getEntity()));
        listed = true;
    }

    private void removeFromTabList() {
        if (!listed) {
            return;
        }
        NMS.sendPacketToAll(new ClientboundPlayerInfoRemovePacket(List.of(((HookHolder120R3) getEntity()).cv())));
        listed = false;
    }

    @Override
    public final void remove() {
        // Must run before super.remove clears the entity, because the remove packet is built from
        // it.
        removeFromTabList();
        super.remove();
    }

    public final void showTo(final Player player) {
        final ClientboundPlayerInfoUpdatePacket packet = new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.a.a, (HookHolder120R3) getEntity());
        final EntityPlayer entity = NMS.getEntityPlayer(player);
        entity.c.b(packet);
        // When the entry is not listed, a remove packet follows at once, so this player gets the
        // entry without it staying in their list.
        if (!listed) {
            final ClientboundPlayerInfoRemovePacket packet2 = new ClientboundPlayerInfoRemovePacket(List.of(((HookHolder120R3) this.getEntity()).cv()));
            final EntityPlayer entity2 = NMS.getEntityPlayer(player);
            entity2.c.b(packet2);
        }
    }

    @Override
    protected HookHolder120R3 createEntity(final Location loc) {
        final HookHolder120R3 holder = new HookHolder120R3((HookRef) this.getOwner(), loc);
        // The entity is set only while the tab-list packet is built for it
        this.entity = holder;
        addToTabList();
        this.entity = null;
        return holder;
    }

}
