package me.meldaren.pvpmanager;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.GalviFen.NMS.v1_8_R3.NMS;

import net.minecraft.server.v1_8_R3.ItemStack;
import net.minecraft.server.v1_8_R3.MinecraftServer;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerInfo;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The 1.8 NPC: a FakePlayer in the world and, for a hook owner, its tab-list entry. listed records
 * whether the last tab-list packet broadcast for it was an add.
 */
public class NpcHook implements CombatHook {

	/** 1.8 has five equipment slots: the hand, then boots to helmet. */
	private static final int SLOTS = 5;

	private final TrackerOwner owner;
	protected FakePlayer npc;
	private boolean listed;
	private final ItemStack[] lastEquipment = new ItemStack[SLOTS];

	public NpcHook(final TrackerOwner owner, final Location loc) {
		this.owner = owner;
		npc = new FakePlayer((HookRef) owner, loc);
		npc.setHook(this);
		if (owner instanceof HookOwner) {
			addToTabList();
		}
		NMS.getWorldServer(loc.getWorld()).addEntity(npc);
	}

	@Override
	public final Entity getBukkitEntity() {
		if (npc == null)
			return null;
		return npc.getBukkitEntity();
	}

	@Override
	public void changeId(final UUID id) {
		final GameProfile gameProfile = npc.getProfile();
		NMS.setProfileId(gameProfile, id);
		// Re-sending the add makes clients pick up the new skin, keeping the listed state.
		final boolean visible = listed;
		removeFromTabList();
		addToTabList();
		if (!visible) {
			removeFromTabList();
		}
	}

	private void addToTabList() {
		if (listed) {
			return;
		}
		NMS.broadcastPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc));
		listed = true;
	}

	private void removeFromTabList() {
		if (!listed) {
			return;
		}
		NMS.broadcastPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, npc));
		listed = false;
	}

	@Override
	public void despawn() {
		// Must run before the entity is dropped, since the remove packet is built from it.
		removeFromTabList();
		npc = null;
	}

	@Override
	public final void showTo(final Player player) {
		NMS.getHandle(player).playerConnection
				.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.ADD_PLAYER, npc));
		if (!listed) {
			NMS.getHandle(player).playerConnection
					.sendPacket(new PacketPlayOutPlayerInfo(PacketPlayOutPlayerInfo.EnumPlayerInfoAction.REMOVE_PLAYER, npc));
		}
	}

	@Override
	public final void syncEquipment() {
		// Every 5th server tick, the slots that changed since the last sync.
		if (MinecraftServer.currentTick % 5 != 0) {
			return;
		}
		for (int slot = 0; slot < SLOTS; slot++) {
			final ItemStack cur = npc.getEquipment(slot);
			final ItemStack last = lastEquipment[slot];
			if (cur == null ? last != null : (last == null || !CraftItemStack.asBukkitCopy(cur).equals(CraftItemStack.asBukkitCopy(last)))) {
				NMS.broadcastPacket(new PacketPlayOutEntityEquipment(npc.getId(), slot, cur));
			}
			lastEquipment[slot] = cur == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(cur));
		}
	}
}
