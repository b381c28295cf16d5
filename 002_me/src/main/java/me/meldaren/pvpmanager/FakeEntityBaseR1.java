/*
 * Spawns a server-side player entity into the world of a given location and tracks what it wears,
 * handing NMS.broadcastPacket an equipment packet only for slots whose item changed since the last
 * sync. Subclasses supply the entity by overriding createEntity; the constructor calls it and then
 * adds the result to the world. reset drops the entity reference, after which getBukkitEntity
 * returns null.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.GalviFen.NMS.v1_21_R1.NMS;

import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Pathfinder;
import net.minecraft.world.level.pathfinder.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_21_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class FakeEntityBaseR1 implements CombatTracker {
	private final Pathfinder pathfinder = new Pathfinder(new PathfinderNormal(), 0);
	private final TrackerOwner owner;
	protected FakeServerPlayerR1 entity;

	/**
	 * createEntity runs inside this constructor, before any subclass constructor body or subclass
	 * field initializer, so an override may rely only on state already set here, such as owner.
	 */
	public FakeEntityBaseR1(final TrackerOwner owner, final Location loc) {
		this.owner = owner;
		entity = createEntity(loc);
		NMS.getWorldHandle(loc.getWorld()).addFreshEntity(getEntity(), SpawnReason.DEFAULT);
	}

	@Override
	public void reset() {
		entity = null;
	}

	public NpcContext getEntityHandle() {
		return (NpcContext) owner;
	}

	public FakeServerPlayerR1 getEntity() {
		return entity;
	}

	@Override
	public final Entity getBukkitEntity() {
		if (entity == null)
			return null;
		return entity.getBukkitEntity();
	}

	/**
	 * Copies of the items last sent, indexed by slot ordinal; every entry starts null, so the
	 * first sync reports each slot that holds a non-null item.
	 */
	private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

	@Override
	public final void syncEquipment() {
		final List<Pair<EnumItemSlot, ItemStack>> equipmentChanges = new ArrayList<>();
		for (final EnumItemSlot slot : EnumItemSlot.values()) {
			final ItemStack currentItem = entity.a(slot);
			final ItemStack lastItem = lastEquipment[slot.ordinal()];
			if (!sameItem(currentItem, lastItem)) {
				equipmentChanges.add(new Pair<>(slot, currentItem));
			}
			// Round-tripping through CraftItemStack stores a separate copy, so changes made in
			// place to the worn stack still show up as differences on the next sync.
			lastEquipment[slot.ordinal()] = currentItem == null ? null
					: CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(currentItem));
		}
		if (equipmentChanges.isEmpty())
			return;
		final PacketPlayOutEntityEquipment equipment = new PacketPlayOutEntityEquipment(getEntity().an(),
				equipmentChanges);
		NMS.broadcastPacket(equipment);
	}

	/**
	 * Null matches only null; otherwise two stacks match when their Bukkit copies are equal.
	 */
	private static boolean sameItem(final ItemStack a, final ItemStack b) {
		if (a == null || b == null)
			return a == b;
		return CraftItemStack.asBukkitCopy(a).equals(CraftItemStack.asBukkitCopy(b));
	}

	protected FakeServerPlayerR1 createEntity(final Location loc) {
		return null;
	}
}
