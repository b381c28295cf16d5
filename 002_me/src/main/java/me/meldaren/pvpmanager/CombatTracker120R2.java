package me.meldaren.pvpmanager;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.GalviFen.NMS.v1_20_R2.NMS;

import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Pathfinder;
import net.minecraft.world.level.pathfinder.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_20_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class CombatTracker120R2 implements CombatTracker {

	protected HookHolder120R2 entity;
	private final Pathfinder pathfinder;
	private final TrackerOwner owner;

	public CombatTracker120R2(final TrackerOwner owner, final Location loc) {
		this.pathfinder = new Pathfinder(new PathfinderNormal(), 0);
		this.owner = owner;
		// createEntity is called while this constructor is still running, before any subclass
		// field initializers have run.
		this.entity = createEntity(loc);
		NMS.getWorldServer(loc.getWorld()).addFreshEntity(getEntity(), CreatureSpawnEvent.SpawnReason.DEFAULT);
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
		return (this.entity == null) ? null : ((net.minecraft.world.entity.Entity) this.entity).getBukkitEntity();
	}

	private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

	@Override
	public final void updateEquipment() {
		// Checks on one tick in ten: tick 40 checks, and ticks 41 to 49 return at once.
		if (MinecraftServer.currentTick % 10 != 0) {
			return;
		}
		List<Pair<EnumItemSlot, ItemStack>> pairs = new ArrayList<>();
		for (EnumItemSlot slot : EnumItemSlot.values()) {
			ItemStack item = ((EntityPlayer) getEntity()).c(slot);
			ItemStack oldItem = this.lastEquipment[slot.ordinal()];
			// A slot counts as changed when exactly one of the two stacks is null, or when both
			// are present and their Bukkit copies are not equal.
			if ((item == null) ? (oldItem != null) : (oldItem == null || !CraftItemStack.asBukkitCopy(item).equals(CraftItemStack.asBukkitCopy(oldItem)))) {
				pairs.add(new Pair<>(slot, item));
			}
			// The snapshot is a fresh copy made by a Bukkit round trip, so later changes to the
			// live stack still show up as a difference on the next check.
			this.lastEquipment[slot.ordinal()] = item == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(item));
		}
		if (pairs.isEmpty()) {
			return;
		}
		// All changed slots go out together in a single equipment packet.
		NMS.sendPacketToAll(new PacketPlayOutEntityEquipment(getEntity().ah(), pairs));
	}

	protected HookHolder120R2 createEntity(final Location loc) {
		return null;
	}

}
