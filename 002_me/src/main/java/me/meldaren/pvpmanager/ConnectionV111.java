package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_11_R1.NMS;

import net.minecraft.server.v1_11_R1.Packet;
import net.minecraft.server.v1_11_R1.PlayerConnection;

/**
 * Player connection for the fake player, built over NetworkManagerV111 instead of a socket.
 */
public final class ConnectionV111 extends PlayerConnection {

    public ConnectionV111(final HookHolderV111 entityPlayerHookV111) {
        super(NMS.getMinecraftServer(), new NetworkManagerV111(), entityPlayerHookV111);
    }

    @Override
    public final void sendPacket(final Packet<?> packet) {
        // Packets addressed to the fake player are discarded
    }
}
