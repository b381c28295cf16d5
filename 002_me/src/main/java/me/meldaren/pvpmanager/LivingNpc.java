/*
 * Combat tracker that owns one NpcEntity2 and keeps clients' view of its equipment current. The
 * constructor takes the entity from createEntity and adds it to the location's world with a
 * DEFAULT spawn reason. The base createEntity returns null, so a working entity comes only from a
 * subclass override. syncEquipment runs at most once every ten server ticks, compares each slot
 * with a stored snapshot and broadcasts only the changed slots. After clearEntity, getBukkitEntity
 * returns null.
 */
package me.meldaren.pvpmanager;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import me.GalviFen.NMS.v1_17_R1.NMS;

import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.pathfinder.Pathfinder;
import net.minecraft.world.level.pathfinder.PathfinderNormal;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_17_R1.inventory.CraftItemStack;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.CreatureSpawnEvent;

@SuppressWarnings("null")
public class LivingNpc implements CombatTracker {

    private final Pathfinder pathfinder = new Pathfinder(new PathfinderNormal(), 0);
    private final TrackerOwner owner;
    protected NpcEntity2 entity;

    public LivingNpc(final TrackerOwner owner, final Location location) {
        this.owner = owner;
        entity = createEntity(location);
        NMS.getWorldServer(location.getWorld()).addEntity(getLivingEntity(), CreatureSpawnEvent.SpawnReason.DEFAULT);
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

    public EntityLiving getLivingEntity() {
        return (EntityLiving) entity;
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
     * sends every slot that holds an item.
     */
    private final ItemStack[] lastEquipment = new ItemStack[EnumItemSlot.values().length];

    @Override
    public final void syncEquipment() {
        // With currentTick 20 the sync runs; with 21 through 29 it returns early. Changes
        // therefore go out at most once every ten ticks.
        if (MinecraftServer.currentTick % 10 != 0) {
            return;
        }
        final List<Pair<EnumItemSlot, ItemStack>> list = new ArrayList<>();
        for (final EnumItemSlot enumitemslot : EnumItemSlot.values()) {
            final ItemStack itemstack = ((EntityPlayer) getLivingEntity()).getEquipment(enumitemslot);
            final ItemStack lastItemstack = lastEquipment[enumitemslot.ordinal()];

            final boolean nullItem = itemstack == null && lastItemstack != null;
            // Stacks are compared as Bukkit copies with equals, so two distinct stack objects with
            // equal contents count as unchanged.
            final boolean notEqualItem = itemstack != null && (lastItemstack == null || !CraftItemStack.asBukkitCopy(itemstack).equals(CraftItemStack.asBukkitCopy(lastItemstack)));
            if (nullItem || notEqualItem) {
                list.add(new Pair<>(enumitemslot, itemstack));
            }
            // Stores a copy made through a Bukkit round trip rather than the live stack. If the
            // equipped item is later mutated, the next sync still sees a difference.
            lastEquipment[enumitemslot.ordinal()] = itemstack == null ? null : CraftItemStack.asNMSCopy(CraftItemStack.asBukkitCopy(itemstack));
        }
        if (list.isEmpty()) {
            return;
        }
        // A single packet carries every changed slot for this entity's id.
        NMS.sendPacketToAll(new PacketPlayOutEntityEquipment(getLivingEntity().getId(), list));
    }

    protected NpcEntity2 createEntity(final Location location) {
        return null;
    }

}
