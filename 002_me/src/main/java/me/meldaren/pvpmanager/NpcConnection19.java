package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_9_R2.NMS;

import net.minecraft.server.v1_9_R2.Packet;
import net.minecraft.server.v1_9_R2.PlayerConnection;

/**
 * Player connection for the fake player, built over NpcNetworkManager19 instead of a socket.
 */
public final class NpcConnection19 extends PlayerConnection {

    public NpcConnection19(final NpcPlayer npc) {
        super(NMS.getMinecraftServer(), new NpcNetworkManager19(), npc);
    }

    @Override
    public final void sendPacket(final Packet<?> packet) {
        // Packets addressed to the fake player are discarded
    }
}
