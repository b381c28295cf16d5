/*
 * NPC shown as a player for the R4 classes. createEntity builds a FakePlayerR4 and broadcasts it
 * to the tab list, while NpcBaseR4's constructor stores and spawns it. The constructor then links
 * the entity back to this object. The listed flag records whether the NPC is currently in the tab
 * list, and the add and remove helpers send only when that would change it. updateUuid rewrites
 * the profile and resends info, and clearEntity unlists the NPC first.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import me.GalviFen.NMS.v1_21_R4.NMS;

import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;

import org.bukkit.Location;
import org.bukkit.entity.Player;

@SuppressWarnings("null")
public class PlayerNpcR4 extends NpcBaseR4 implements CombatHook {
    /**
     * This field has no initializer, so the true set by createEntity during the superclass
     * constructor survives an otherwise later reset.
     */
    private boolean listed;

    static {
        ReflectionUtil.getField(GameProfile.class, "name");
        ReflectionUtil.getField(Field.class, "modifiers");
    }

    public PlayerNpcR4(final HookOwner owner, final Location location) {
        super(owner, location);
        super.getEntity().setHook(this);
    }

    @Override
    public final void updateUuid(final UUID uuid) {
        GameProfile gameProfile = super.getEntity().gi();
        NMS.updateProfile(gameProfile, uuid);

        // If the NPC was listed, it is removed and re-added with the new UUID. If not, the add
        // broadcasts the new profile and the last remove unlists it again.
        boolean wasListed = listed;
        removeFromTabList();
        addToTabList();
        if (!wasListed) {
            removeFromTabList();
        }
    }

    private void addToTabList() {
        if (listed) {
            return;
        }
        NMS.sendPacketToAll(new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.a.a, super.getEntity()));
        listed = true;
    }

    private void removeFromTabList() {
        if (!listed) {
            return;
        }
        NMS.sendPacketToAll(new ClientboundPlayerInfoRemovePacket(List.of(super.getEntity().cG())));
        listed = false;
    }

    @Override
    public final void tick() {
        super.getEntity().aq();
    }

    @Override
    public final void clearEntity() {
        // The NPC is unlisted while getEntity is still non-null, because the remove packet reads
        // cG from it.
        removeFromTabList();
        super.clearEntity();
    }

    public final void showTo(final Player player) {
        // The profile is always sent. For an unlisted NPC, a remove follows, so the player holds
        // the info without a lasting tab entry.
        NMS.sendPacket(player, new ClientboundPlayerInfoUpdatePacket(ClientboundPlayerInfoUpdatePacket.a.a, super.getEntity()));
        if (!listed) {
            NMS.sendPacket(player, new ClientboundPlayerInfoRemovePacket(List.of(super.getEntity().cG())));
        }
    }

    @Override
    protected final FakePlayerR4 createEntity(Location location) {
        FakePlayerR4 fakePlayer = new FakePlayerR4((HookRef) super.getOwnerHandle(), location);
        // This is assigned temporarily so that addToTabList can read the player through getEntity.
        super.entity = fakePlayer;
        addToTabList();
        // The field is cleared again, and NpcBaseR4's constructor then assigns the returned player
        // and adds it to the world.
        super.entity = null;
        return fakePlayer;
    }
}
