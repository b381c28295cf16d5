/*
 * Creates one 1.18 NPC entity through the overridable createNpc, adds it to the world of the given
 * location, and broadcasts its equipment changes. The base createNpc returns null, so a subclass
 * provides the entity. The protected npc field backs getLivingEntity, getBukkitEntity and
 * updateEquipment, and clearNpc sets it to null.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.GalviFen.NMS.v1_18_R2.NMS;

import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Pathfinder;
import net.minecraft.world.level.pathfinder.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_18_R2.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent;

@SuppressWarnings("unused")
public class NpcBase118 implements CombatTracker {

    private final Pathfinder pathfinder = new Pathfinder(new PathfinderNormal(), 0);
    private final TrackerOwner host;
    protected NpcPlayer118 npc;

    public NpcBase118(final TrackerOwner npcHost, final Location location) {
        this.host = npcHost;
        // Calls the subclass override while that subclass's field initializers have not run yet.
        npc = createNpc(location);
        NMS.getWorldServer(location.getWorld()).addFreshEntity(this.getLivingEntity(), CreatureSpawnEvent.SpawnReason.DEFAULT);
    }

    protected NpcPlayer118 createNpc(final Location location) {
        return null;
    }

    @Override
    public void clearNpc() {
        npc = null;
    }

    public NpcContext getOwner() {
        // Throws ClassCastException if the host is not an NpcContext.
        return (NpcContext) this.host;
    }

    public EntityLiving getLivingEntity() {
        return this.npc;
    }

    @Override
    public final Entity getBukkitEntity() {
        if (npc == null) {
            return null;
        }
        return npc.getBukkitEntity();
    }

    /**
     * Per-slot snapshot by ordinal; initially all null, so the first pass sends every slot holding
     * an item.
     */
    private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

    @Override
    public final void updateEquipment() {
        // Only ticks divisible by 10 do work, e.g. 20 yes, 21 no; npc is dereferenced without a
        // check.
        if (MinecraftServer.currentTick % 10 != 0) {
            return;
        }
        final List<Pair<EnumItemSlot, ItemStack>> equipment = new ArrayList<>();
        for (final EnumItemSlot slot : EnumItemSlot.values()) {
            final ItemStack item = npc.b(slot);
            final ItemStack lastItem = lastEquipment[slot.ordinal()];
            // Null against non-null in either order, or Bukkit copies that are not equal, marks a
            // slot changed; two nulls do not.
            if (item == null ? lastItem != null : (lastItem == null || !CraftItemStack.asBukkitCopy(item).equals(CraftItemStack.asBukkitCopy(lastItem)))) {
                equipment.add(new Pair<>(slot, item));
            }
            // A copy made through the Bukkit round trip, so later edits to the live stack are
            // still detected.
            lastEquipment[slot.ordinal()] = item == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(item));
        }
        if (equipment.isEmpty()) {
            return;
        }
        // Every changed slot goes out in one packet to all players.
        NMS.sendPacketToAll(new PacketPlayOutEntityEquipment(getLivingEntity().ae(), equipment));
    }
}
