/*
 * Builds a network manager with no real connection: the constructor places a FakeChannelR1 and a
 * FakeSocketAddress in inherited fields, and a(PacketListener) ignores its argument.
 */
package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.EnumProtocolDirection;

public final class FakeNetworkManagerR1 extends NetworkManager {

	public FakeNetworkManagerR1() {
		super(EnumProtocolDirection.b);
		n = new FakeChannelR1();
		o = new FakeSocketAddress();
	}

	public void a(final PacketListener packetListener) {
	}
}
