/*
 * Owns an NpcPlayer entity that the constructor gets from createEntity, spawns into the location's
 * world server, positions with the location's yaw and pitch, and adds to that world. Every
 * accessor reads the entity through the npc field, which despawn clears.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_9_R2.NMS;

import net.minecraft.server.v1_9_R2.EntityLiving;
import net.minecraft.server.v1_9_R2.EnumItemSlot;
import net.minecraft.server.v1_9_R2.ItemStack;
import net.minecraft.server.v1_9_R2.MinecraftServer;
import net.minecraft.server.v1_9_R2.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_9_R2.Pathfinder;
import net.minecraft.server.v1_9_R2.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_9_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;

public class NpcEntity implements CombatTracker {

	protected NpcPlayer npc;
	private final TrackerOwner owner;

	public NpcEntity(final TrackerOwner owner, final Location loc) {
		this.owner = owner;
		npc = createEntity(loc);
		getLivingEntity().spawnIn(NMS.getWorldServer(loc.getWorld()));
		getLivingEntity().setPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		NMS.getWorldServer(loc.getWorld()).addEntity(getLivingEntity());
	}

	protected NpcPlayer createEntity(final Location loc) {
		return null;
	}

	/**
	 * Only drops the reference; after this, getBukkitEntity returns null.
	 */
	@Override
	public void despawn() {
		npc = null;
	}

	public NpcOwner getOwner() {
		return ((NpcOwner) owner);
	}

	public EntityLiving getLivingEntity() {
		return (EntityLiving) npc;
	}

	@Override
	public final Entity getBukkitEntity() {
		if (npc == null)
			return null;
		return npc.getBukkitEntity();
	}

	/*
	 * Last equipment sent for each slot, used by syncEquipment below
	 */
	// Mended: was new ItemStack[5], so the sixth slot (HEAD) was never sent.
	private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

	private final Pathfinder pathfinder = new Pathfinder(new PathfinderNormal());

	/**
	 * Example: tick 10 syncs but ticks 11 to 14 return at once, so the stored snapshots are
	 * refreshed only on ticks that sync.
	 */
	@Override
	public final void syncEquipment() {
		// Only sync every 5 ticks
		if (MinecraftServer.currentTick % 5 != 0) {
			return;
		}
		for (final EnumItemSlot slot : EnumItemSlot.values()) {
			if (slot.ordinal() >= lastEquipment.length) {
				break;
			}
			final ItemStack cur = getLivingEntity().getEquipment(slot);
			final ItemStack last = lastEquipment[slot.ordinal()];
			// A slot is broadcast when it changes from an item to empty, from empty to an item, or
			// to an item that differs from the last one when compared as Bukkit copies; a slot
			// that stays empty sends nothing.
			if (cur == null ? last != null : (last == null || !CraftItemStack.asBukkitCopy(cur).equals(CraftItemStack.asBukkitCopy(last)))) {
				NMS.broadcastPacket(new PacketPlayOutEntityEquipment(getLivingEntity().getId(), slot, cur));
			}
			// The snapshot is a copy rather than the live stack, so an in-place change to the worn
			// item still shows up as a difference next time.
			lastEquipment[slot.ordinal()] = cur == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(cur));
		}
	}
}
