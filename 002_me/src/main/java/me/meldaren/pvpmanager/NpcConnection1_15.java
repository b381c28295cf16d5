/*
 * A player connection for an NPC, built on a FakeNetworkManager1_15. Its sendPacket is empty, so
 * every packet addressed to the NPC is dropped.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_15_R1.NMS;

import net.minecraft.server.v1_15_R1.Packet;
import net.minecraft.server.v1_15_R1.PlayerConnection;

public final class NpcConnection1_15 extends PlayerConnection {

    public NpcConnection1_15(final NpcPlayer1_15 npc) {
        super(NMS.getMinecraftServer(), new FakeNetworkManager1_15(), npc);
    }

    @Override
    public final void sendPacket(final Packet packet) {
    }

}
