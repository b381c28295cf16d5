/*
 * Builds a network manager with no real connection: the constructor places a FakeChannelR42 and a
 * FakeSocketAddress in inherited fields, and a(PacketListener) ignores its argument.
 */
package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.EnumProtocolDirection;

public final class FakeNetworkManagerR42 extends NetworkManager {

	public FakeNetworkManagerR42() {
		super(EnumProtocolDirection.b);
		n = new FakeChannelR42();
		o = new FakeSocketAddress();
	}

	public void a(final PacketListener packetListener) {
	}
}
