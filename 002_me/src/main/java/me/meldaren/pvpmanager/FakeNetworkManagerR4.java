/*
 * Network manager for R4 fake players: the constructor places a FakeChannelR4 in n and a
 * FakeSocketAddress in o, and attaching a packet listener through a does nothing.
 */
package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.EnumProtocolDirection;

public final class FakeNetworkManagerR4 extends NetworkManager {

    public FakeNetworkManagerR4() {
        super(EnumProtocolDirection.b);
        n = new FakeChannelR4();
        o = new FakeSocketAddress();
    }

    @Override
    public void a(final PacketListener packetlistener) {
    }
}
