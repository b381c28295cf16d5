// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): the player-list entries a client removes, by profile id.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.protocol.Packet;

public class ClientboundPlayerInfoRemovePacket implements Packet<Object> {
    private final List<UUID> ids;

    public ClientboundPlayerInfoRemovePacket(List<UUID> ids) {
        this.ids = List.copyOf(ids);
    }

    @Override
    public String toString() { return "player info remove: " + ids; }
}
