package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_17_R1.NMS;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.PlayerConnection;

/**
 * Connection for a 1.17 NPC with no client behind it, over its own placeholder network manager.
 */
public final class NpcConnection117 extends PlayerConnection {

    public NpcConnection117(final NpcEntity2 npc) {
        super(NMS.getMinecraftServer(), new NpcNetworkManager118(), npc);
    }

    @Override
    public final void sendPacket(final Packet packet) {
        // Silence packet send
    }

}
