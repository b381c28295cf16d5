// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): what an entity wears and holds, slot by slot, sent to a client.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.item.ItemStack;

public class PacketPlayOutEntityEquipment implements Packet<Object> {
    private final int entityId;
    private final List<Pair<EnumItemSlot, ItemStack>> slots;

    public PacketPlayOutEntityEquipment(int entityId, List<Pair<EnumItemSlot, ItemStack>> slots) {
        this.entityId = entityId;
        this.slots = new ArrayList<>(slots);
    }

    @Override
    public String toString() { return "equipment #" + entityId + ": " + slots; }
}
