/*
 * Network manager for fake players: the constructor places a FakeChannel2 in n and a
 * FakeSocketAddress in o, and attaching a packet listener through a does nothing.
 */
package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.EnumProtocolDirection;

public final class FakeNetworkManager2 extends NetworkManager {

    public FakeNetworkManager2() {
        super(EnumProtocolDirection.b);
        n = new FakeChannel2();
        o = new FakeSocketAddress();
    }

    @Override
    public void a(final PacketListener packetlistener) {
    }
}
