package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;

/**
 * One instance per NPC connection, built in that connection's constructor.
 */
public final class NpcNetworkManager120 extends NetworkManager {

    public NpcNetworkManager120() {
        super(EnumProtocolDirection.b);
        // Placeholder channel and address, since the NPC has no real connection
        m = new NullChannel20();
        // Mended: the address field is n (was written n_2).
        n = new FakeSocketAddress();
    }

}
