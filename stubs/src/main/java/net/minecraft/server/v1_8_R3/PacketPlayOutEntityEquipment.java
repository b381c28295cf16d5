// Stand-in for the 1.8 server internals (v1_8_R3): what an entity wears or holds in one slot (0 the hand, 1-4 boots to helmet), sent to a client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityEquipment implements Packet<PacketListener> {
    private final int entityId;
    private final int slot;
    private final ItemStack item;

    public PacketPlayOutEntityEquipment(int entityId, int slot, ItemStack item) {
        this.entityId = entityId;
        this.slot = slot;
        this.item = item;
    }

    @Override
    public String toString() { return "equipment #" + entityId + ": [" + slot + "=" + (item == null ? "nothing" : item) + "]"; }
}
