/*
 * Player connection for FakeEntityPlayer13. It is built on the server with a FakeNetworkManager13
 * rather than a real client link, and its sendPacket override has an empty body.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_13_R2.NMS;

import net.minecraft.server.v1_13_R2.Packet;
import net.minecraft.server.v1_13_R2.PlayerConnection;

public final class FakeConnection13 extends PlayerConnection {

    public FakeConnection13(final FakeEntityPlayer13 entityFakePlayerHook13) {
        super(NMS.getMinecraftServer(), new FakeNetworkManager13(), entityFakePlayerHook13);
    }

    @Override
    public final void sendPacket(final Packet<?> packet) {
        // Packets addressed to the fake player are discarded
    }
}
