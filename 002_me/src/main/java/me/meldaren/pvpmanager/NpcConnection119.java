/*
 * Connection object for a 1.19 NPC, wired to an NpcNetworkManager119, with an empty a(Packet)
 * override, so such packets go nowhere.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_19_R3.NMS;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.network.PlayerConnection;

public final class NpcConnection119 extends PlayerConnection {

    public NpcConnection119(final HookHolder119 npc) {
        super(NMS.getMinecraftServer(), new NpcNetworkManager119(), npc);
    }

    @Override
    public final void a(final Packet packet) {
        // Silence packet send
    }

}
