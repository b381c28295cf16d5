package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_12_R1.NMS;

import net.minecraft.server.v1_12_R1.Packet;
import net.minecraft.server.v1_12_R1.PlayerConnection;

/**
 * Player connection for the fake player, built over NetworkManagerV112 instead of a socket.
 */
public final class ConnectionV112 extends PlayerConnection {

    public ConnectionV112(final HookHolderV112 entityPlayerHookV112) {
        super(NMS.getMinecraftServer(), new NetworkManagerV112(), entityPlayerHookV112);
    }

    @Override
    public final void sendPacket(final Packet<?> packet) {
        // Packets addressed to the fake player are discarded
    }
}
