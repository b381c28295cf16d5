/*
 * A player connection for a 1.18 NPC, built on an NpcNetworkManager118, whose a(Packet) override
 * drops every packet handed to it.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_18_R2.NMS;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.PlayerConnection;

public final class NpcConnection118 extends PlayerConnection {

    public NpcConnection118(final NpcPlayer118 npc) {
        super(NMS.getMinecraftServer(), new NpcNetworkManager118(), npc);
    }

    @Override
    public final void a(final Packet packet) {
        // Silence packet send
    }

}
