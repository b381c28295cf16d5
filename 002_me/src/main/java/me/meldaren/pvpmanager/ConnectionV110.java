package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_10_R1.NMS;

import net.minecraft.server.v1_10_R1.Packet;
import net.minecraft.server.v1_10_R1.PlayerConnection;

/**
 * Player connection for the fake player, built over NetworkManagerV110 instead of a socket.
 */
public final class ConnectionV110 extends PlayerConnection {

    public ConnectionV110(final HookHolderV110 entityPlayerHookV110) {
        super(NMS.getMinecraftServer(), new NetworkManagerV110(), entityPlayerHookV110);
    }

    @Override
    public final void sendPacket(final Packet<?> packet) {
        // Packets addressed to the fake player are discarded
    }
}
