package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;

/**
 * Network manager of a FakeConnection20, over a NullChannel20 that never does I/O.
 */
public final class FakeNetworkManager20 extends NetworkManager {

	public FakeNetworkManager20() {
		super(EnumProtocolDirection.b);
		m = new NullChannel20();
		n = new FakeSocketAddress();
	}
}
