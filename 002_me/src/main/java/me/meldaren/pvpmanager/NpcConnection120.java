/*
 * A 1.20 NPC's player connection, backed by an NpcNetworkManager120, whose a(Packet) override does
 * nothing with the packet.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_20_R1.NMS;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.PlayerConnection;

public final class NpcConnection120 extends PlayerConnection {

    public NpcConnection120(final HookHolder120R1 npc) {
        super(NMS.getMinecraftServer(), new NpcNetworkManager120(), npc);
    }

    @Override
    public final void a(final Packet packet) {
        // Silence packet send
    }

}
