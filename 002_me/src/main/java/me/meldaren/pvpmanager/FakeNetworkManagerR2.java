/*
 * Network manager for each FakeConnectionR2: the constructor fills the inherited channel and
 * address fields with an UnusedChannelR4 and a FakeSocketAddress.
 */
package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.EnumProtocolDirection;

public final class FakeNetworkManagerR2 extends NetworkManager {

	public FakeNetworkManagerR2() {
		super(EnumProtocolDirection.b);
		n = new UnusedChannelR4();
		o = new FakeSocketAddress();
	}

	/**
	 * Empty override, so any listener passed here is dropped.
	 */
	public void a(final PacketListener packetListener) {
	}
}
