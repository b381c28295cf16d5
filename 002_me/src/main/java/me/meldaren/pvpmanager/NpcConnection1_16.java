/*
 * A player connection for an NPC, built on a FakeNetworkManager1_16. Its sendPacket is empty, so
 * every packet addressed to the NPC is dropped.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_16_R3.NMS;

import net.minecraft.server.v1_16_R3.Packet;
import net.minecraft.server.v1_16_R3.PlayerConnection;

public final class NpcConnection1_16 extends PlayerConnection {

    public NpcConnection1_16(final NpcPlayer1_16 npc) {
        super(NMS.getMinecraftServer(), new FakeNetworkManager1_16(), npc);
    }

    @Override
    public final void sendPacket(final Packet packet) {
    }

}
