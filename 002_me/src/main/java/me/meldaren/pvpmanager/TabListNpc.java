/*
 * Adds tab-list presence to NpcEntity. The entity is added to every player's tab list while it is
 * created. visibleInTabList records whether the last broadcast was an add or a remove, so a
 * repeated add or remove sends nothing. despawn removes the entry before the entity reference is
 * dropped.
 */
package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Field;
import java.util.UUID;

import me.GalviFen.NMS.v1_9_R2.NMS;

import net.minecraft.server.v1_9_R2.PacketPlayOutPlayerInfo;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TabListNpc extends NpcEntity implements CombatHook {
	/**
	 * Declared without an initializer, so the true set by addToTabList during the superclass
	 * constructor is not reset when that constructor returns.
	 */
	private boolean visibleInTabList;

	static {
		ReflectionUtil.getField(GameProfile.class, "name");
		ReflectionUtil.getField(Field.class, "modifiers");
		ReflectionUtil.getField(Field.class, "777777");
	}

	public TabListNpc(final HookOwner owner, final Location loc) {
		super(owner, loc);
		((NpcPlayer) getLivingEntity()).setHook(this);
	}

	@Override
	public void changeId(final UUID id) {
		final GameProfile gameProfile = ((NpcPlayer) getLivingEntity()).getProfile();
		NMS.setProfileId(gameProfile, id);
		// Removing and then re-adding makes clients receive the profile with its new id, and the
		// saved flag restores the earlier state. Example: when hidden, the remove is skipped, the
		// add is broadcast, and a final remove hides the entry again.
		final boolean visible = visibleInTabList;
		removeFromTabList();
		addToTabList();
		if (!visible) {
			removeFromTabList();
		}
	}

	private void addToTabList() {
		if (visibleInTabList) {
			return;
		}
		NMS.broadcastPacket(
				new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, ((NpcPlayer) getLivingEntity())));
		visibleInTabList = true;
	}

	private void removeFromTabList() {
		if (!visibleInTabList) {
			return;
		}
		NMS.broadcastPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER,
				((NpcPlayer) getLivingEntity())));
		visibleInTabList = false;
	}

	@Override
	public void despawn() {
		// Must run before super.despawn, which nulls the npc field that this method reads the
		// entity through.
		removeFromTabList();
		super.despawn();
	}

	public void sendTabListTo(final Player player) {
		final PacketPlayOutPlayerInfo packetAdd = new PacketPlayOutPlayerInfo(
				PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, ((NpcPlayer) getLivingEntity()));
		NMS.getHandle(player).playerConnection.sendPacket(packetAdd);
		if (!visibleInTabList) {
			final PacketPlayOutPlayerInfo packetRemove = new PacketPlayOutPlayerInfo(
					PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, ((NpcPlayer) getLivingEntity()));
			NMS.getHandle(player).playerConnection.sendPacket(packetRemove);
		}
	}

	@Override
	protected NpcPlayer createEntity(final Location loc) {
		final NpcPlayer created = new NpcPlayer((HookRef) getOwner(), loc);
		// addToTabList reads the entity through the npc field
		npc = created;
		addToTabList();
		// Cleared again so that the field is set by the constructor's assignment of the return
		// value.
		npc = null;
		return created;
	}

}
