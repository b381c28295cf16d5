package me.meldaren.pvpmanager;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;

/**
 * One instance per NPC connection. Its channel does nothing for any I/O.
 */
public final class NpcNetworkManager118 extends NetworkManager {

    public NpcNetworkManager118() {
        super(EnumProtocolDirection.b);
        // Placeholder channel and address, since the NPC has no real connection
        m = new NpcChannel118();
        // Mended: the address field is n (was written n_2).
        n = new FakeSocketAddress();
    }

}
