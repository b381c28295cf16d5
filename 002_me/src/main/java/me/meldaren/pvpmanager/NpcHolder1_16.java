/*
 * Spawns a player-shaped NPC into a world, tracks it for combat and mirrors its equipment to all
 * players. The constructor takes the entity from createEntity, which subclasses override, then
 * spawns it in the location's world and adds it to that world; position and rotation are left to
 * the entity itself. despawn drops the reference, and after that getBukkitEntity returns null.
 * updateEquipment only works on tick multiples of 10. On those ticks it compares each slot with
 * the snapshot in lastEquipment and sends all changes together.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.GalviFen.NMS.v1_16_R3.NMS;

import net.minecraft.server.v1_16_R3.EntityLiving;
import net.minecraft.server.v1_16_R3.EnumItemSlot;
import net.minecraft.server.v1_16_R3.ItemStack;
import net.minecraft.server.v1_16_R3.MinecraftServer;
import net.minecraft.server.v1_16_R3.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_16_R3.Pathfinder;
import net.minecraft.server.v1_16_R3.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Entity;

public class NpcHolder1_16 implements CombatTracker {

    private final TrackerOwner owner;
    protected NpcPlayer1_16 npc;

    public NpcHolder1_16(final TrackerOwner owner, final Location location) {
        this.owner = owner;
        // createEntity is called from this constructor, so a subclass override runs before the
        // subclass's own field initializers.
        npc = createEntity(location);
        getEntity().spawnIn(NMS.getWorldServer(location.getWorld()));
        NMS.getWorldServer(location.getWorld()).addEntity(getEntity());
    }

    @Override
    public void despawn() {
        npc = null;
    }

    public NpcContext getContext() {
        return (NpcContext) owner;
    }

    public EntityLiving getEntity() {
        return npc;
    }

    @Override
    public final Entity getBukkitEntity() {
        if (npc == null) {
            return null;
        }
        return npc.getBukkitEntity();
    }

    private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];
    private final Pathfinder pathfinder = new Pathfinder(new PathfinderNormal(), 0);

    @Override
    public final void updateEquipment() {
        // check every 10 ticks
        if (MinecraftServer.currentTick % 10 != 0) {
            return;
        }
        final List<Pair<EnumItemSlot, ItemStack>> equipmentChanges = new ArrayList<>();
        // Example: at tick 25, 25 % 10 is 5 and the method has already returned; at tick 30 every
        // slot is compared.
        for (final EnumItemSlot slot : EnumItemSlot.values()) {
            final ItemStack item = getEntity().getEquipment(slot);
            final ItemStack prevItem = lastEquipment[slot.ordinal()];
            if (item == null ? prevItem != null : (prevItem == null || !CraftItemStack.asBukkitCopy(item).equals(CraftItemStack.asBukkitCopy(prevItem)))) {
                equipmentChanges.add(new Pair<>(slot, item));
            }
            // The snapshot keeps a fresh copy made through a Bukkit round trip, so later changes
            // to the live item do not alter it.
            lastEquipment[slot.ordinal()] = item == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(item));
        }
        // If nothing changed, no packet is sent.
        if (equipmentChanges.isEmpty()) {
            return;
        }
        // All changes go out in one packet. For example, a new helmet and an emptied main hand
        // give a list of two pairs, and the second pair holds null.
        final PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(getEntity().getId(), equipmentChanges);
        NMS.sendPacketToAll(equipmentPacket);
    }

    protected NpcPlayer1_16 createEntity(final Location location) {
        return null;
    }

}
