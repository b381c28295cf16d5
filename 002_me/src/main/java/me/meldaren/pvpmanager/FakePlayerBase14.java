package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_14_R1.NMS;

import net.minecraft.server.v1_14_R1.EntityLiving;
import net.minecraft.server.v1_14_R1.EnumItemSlot;
import net.minecraft.server.v1_14_R1.ItemStack;
import net.minecraft.server.v1_14_R1.MinecraftServer;
import net.minecraft.server.v1_14_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_14_R1.Pathfinder;
import net.minecraft.server.v1_14_R1.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;

public class FakePlayerBase14 implements CombatTracker {

	protected FakeEntityPlayer14 entity;
	private final Pathfinder pathfinder;
	private final TrackerOwner owner;

	public FakePlayerBase14(final TrackerOwner owner, final Location loc) {
		this.pathfinder = new Pathfinder(new PathfinderNormal(), 0);
		this.owner = owner;
		// createEntity is called from inside this constructor, before any subclass field
		// initializers have run.
		this.entity = createEntity(loc);
		getEntity().spawnIn(NMS.getWorldServer(loc.getWorld()));
		getEntity().setPositionRotation(loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
		NMS.getWorldServer(loc.getWorld()).addEntity(getEntity());
	}

	@Override
	public void remove() {
		this.entity = null;
	}

	public NpcContext getOwner() {
		return (NpcContext) this.owner;
	}

	public EntityLiving getEntity() {
		return (EntityLiving) this.entity;
	}

	@Override
	public final Entity getBukkitEntity() {
		return (this.entity == null) ? null : ((net.minecraft.server.v1_14_R1.Entity) this.entity).getBukkitEntity();
	}

	/**
	 * Last equipment sent for the first five slots, indexed by ordinal. A null entry means nothing
	 * has been sent yet.
	 */
	// Mended: was new ItemStack[5], so the sixth slot (HEAD) was never sent.
	private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

	@Override
	public final void updateEquipment() {
		// With the modulo, tick 15 checks equipment and ticks 16 to 19 return at once.
		if (MinecraftServer.currentTick % 5 != 0) {
			return;
		}
		EnumItemSlot[] values;
		for (int length = (values = EnumItemSlot.values()).length, i = 0; i < length; ++i) {
			final EnumItemSlot equipment = values[i];
			if (equipment.ordinal() >= lastEquipment.length) {
				break;
			}
			final ItemStack item = getEntity().getEquipment(equipment);
			final ItemStack oldItem = this.lastEquipment[equipment.ordinal()];
			// Changed means one side is null and the other is not, or both are present and their
			// Bukkit copies differ; two nulls count as unchanged.
			if ((item == null) ? (oldItem != null) : (oldItem == null || !CraftItemStack.asBukkitCopy(item).equals(CraftItemStack.asBukkitCopy(oldItem)))) {
				// Each changed slot gets its own packet rather than one combined packet.
				NMS.sendPacketToAll(new PacketPlayOutEntityEquipment(getEntity().getId(), equipment, item));
			}
			// Stored as an independent copy, so later changes to the live stack still show up as a
			// difference on the next check.
			this.lastEquipment[equipment.ordinal()] = item == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(item));
		}
	}

	protected FakeEntityPlayer14 createEntity(final Location loc) {
		return null;
	}

}
