/*
 * Combat tracker base for a FakePlayerR4 NPC that mirrors the entity's equipment to all clients.
 * The constructor stores the owner, takes the entity from createEntity, and adds it to the
 * location's world with a DEFAULT spawn reason. The base createEntity returns null, so spawning
 * works only with a subclass override. Each syncEquipment call compares every slot with stored
 * copies and broadcasts one packet listing just the changed slots. clearEntity drops the entity,
 * after which getBukkitEntity returns null.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.GalviFen.NMS.v1_21_R4.NMS;

import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Pathfinder;
import net.minecraft.world.level.pathfinder.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_21_R4.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent;

@SuppressWarnings("null")
public class NpcBaseR4 implements CombatTracker {

    private final Pathfinder pathfinder = new Pathfinder(new PathfinderNormal(), 0);
    private final TrackerOwner owner;
    protected FakePlayerR4 entity;

    public NpcBaseR4(final TrackerOwner owner, final Location location) {
        this.owner = owner;
        // createEntity runs before the subclass's field initializers, so an override sees those
        // fields unset and any initialized subclass field is reassigned afterwards.
        entity = createEntity(location);
        // The entity is spawned only after entity is assigned, because getEntity reads that field.
        NMS.getWorldServer(location.getWorld()).addFreshEntity(getEntity(), CreatureSpawnEvent.SpawnReason.DEFAULT);
    }

    @Override
    public void clearEntity() {
        entity = null;
    }

    public NpcContext getOwnerHandle() {
        // The stored owner is cast, so this throws ClassCastException unless the owner also
        // implements NpcContext.
        return (NpcContext) owner;
    }

    public FakePlayerR4 getEntity() {
        return entity;
    }

    @Override
    public final Entity getBukkitEntity() {
        if (entity == null) {
            return null;
        }
        return ((net.minecraft.world.entity.Entity) entity).getBukkitEntity();
    }

    /**
     * Holds one snapshot per slot, indexed by ordinal. All entries start null, so the first sync
     * lists every slot that holds an item.
     */
    private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

    @Override
    public final void syncEquipment() {
        final List<Pair<EnumItemSlot, ItemStack>> list = new ArrayList<>();
        for (final EnumItemSlot enumitemslot : EnumItemSlot.values()) {
            final ItemStack itemstack = ((EntityPlayer) getEntity()).a(enumitemslot);
            final ItemStack lastItemstack = lastEquipment[enumitemslot.ordinal()];

            final boolean nullItem = itemstack == null && lastItemstack != null;
            // Stacks are compared as Bukkit copies with equals, so a different stack object with
            // equal contents is not resent.
            final boolean notEqualItem = itemstack != null && (lastItemstack == null || !CraftItemStack.asBukkitCopy(itemstack).equals(CraftItemStack.asBukkitCopy(lastItemstack)));
            if (nullItem || notEqualItem) {
                list.add(new Pair<>(enumitemslot, itemstack));
            }
            // Stores a copy made through a Bukkit round trip, not the live stack, so a later
            // change to the equipped item is detected on the next call.
            lastEquipment[enumitemslot.ordinal()] = itemstack == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(itemstack));
        }
        // When no slot changed, no packet is sent.
        if (list.isEmpty()) {
            return;
        }
        NMS.sendPacketToAll(new PacketPlayOutEntityEquipment(((net.minecraft.world.entity.Entity) getEntity()).ao(), list));
    }

    protected FakePlayerR4 createEntity(final Location location) {
        return null;
    }

}
