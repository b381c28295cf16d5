// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): what an entity wears and holds in a slot (or in several, as pairs, from 1.16), sent to a client.
package net.minecraft.server.v1_9_R2;

import java.util.ArrayList;
import java.util.List;

import com.mojang.datafixers.util.Pair;

public class PacketPlayOutEntityEquipment implements Packet<Object> {
    private final int entityId;
    private final List<Pair<EnumItemSlot, ItemStack>> slots;

    public PacketPlayOutEntityEquipment(int entityId, EnumItemSlot slot, ItemStack item) {
        this(entityId, List.of(new Pair<>(slot, item)));
    }

    public PacketPlayOutEntityEquipment(int entityId, List<Pair<EnumItemSlot, ItemStack>> slots) {
        this.entityId = entityId;
        this.slots = new ArrayList<>(slots);
    }

    @Override
    public String toString() { return "equipment #" + entityId + ": " + slots; }
}
