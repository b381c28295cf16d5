/*
 * Player connection for FakeEntityPlayer14. It is built on the server with a
 * FakeNetworkManager1_14 rather than a real client link, and its sendPacket override has an empty
 * body.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_14_R1.NMS;

import net.minecraft.server.v1_14_R1.Packet;
import net.minecraft.server.v1_14_R1.PlayerConnection;

public final class FakeConnection14 extends PlayerConnection {

    public FakeConnection14(final FakeEntityPlayer14 entityFakePlayerHook13) {
        super(NMS.getMinecraftServer(), new FakeNetworkManager1_14(), entityFakePlayerHook13);
    }

    @Override
    public final void sendPacket(final Packet<?> packet) {
        // Packets addressed to the fake player are discarded
    }

}
