/*
 * Spawns a player-shaped NPC into a world, tracks it for combat and mirrors its equipment to all
 * players. The constructor takes the entity from createEntity, which subclasses override, then
 * spawns it in the location's world, sets its position and rotation, and adds it to that world.
 * despawn drops the reference, and after that getBukkitEntity returns null. updateEquipment can be
 * called every tick, because it only works on tick multiples of 5. On those ticks it compares each
 * slot with the snapshot kept in lastEquipment.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_15_R1.NMS;

import net.minecraft.server.v1_15_R1.EntityLiving;
import net.minecraft.server.v1_15_R1.EnumItemSlot;
import net.minecraft.server.v1_15_R1.ItemStack;
import net.minecraft.server.v1_15_R1.MinecraftServer;
import net.minecraft.server.v1_15_R1.PacketPlayOutEntityEquipment;
import net.minecraft.server.v1_15_R1.Pathfinder;
import net.minecraft.server.v1_15_R1.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;

public class NpcHolder1_15 implements CombatTracker {

    private final TrackerOwner owner;
    protected NpcPlayer1_15 npc;

    public NpcHolder1_15(final TrackerOwner owner, final Location location) {
        this.owner = owner;
        // createEntity is called from this constructor, so a subclass override runs before the
        // subclass's own field initializers.
        npc = createEntity(location);
        getEntity().spawnIn(NMS.getWorldServer(location.getWorld()));
        getEntity().setPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(),
                location.getPitch());
        getEntity().aK = location.getYaw();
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
        // check every 5 ticks
        if (MinecraftServer.currentTick % 5 != 0) {
            return;
        }
        // Example: at tick 12, 12 % 5 is 2 and the method has already returned; at tick 15 every
        // slot is checked.
        for (final EnumItemSlot slot : EnumItemSlot.values()) {
            final ItemStack item = getEntity().getEquipment(slot);
            final ItemStack prevItem = lastEquipment[slot.ordinal()];
            // A slot counts as changed when it goes from empty to filled, from filled to empty, or
            // when the Bukkit copies of the two items are not equal.
            if (item == null ? prevItem != null : (prevItem == null || !CraftItemStack.asBukkitCopy(item).equals(CraftItemStack.asBukkitCopy(prevItem)))) {
                // Each changed slot gets its own packet, which is sent to all players.
                final PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(getEntity().getId(), slot, item);
                NMS.sendPacketToAll(equipmentPacket);
            }
            // The snapshot keeps a fresh copy made through a Bukkit round trip, so later changes
            // to the live item do not alter it.
            lastEquipment[slot.ordinal()] = item == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(item));
        }
    }

    protected NpcPlayer1_15 createEntity(final Location location) {
        return null;
    }

}
