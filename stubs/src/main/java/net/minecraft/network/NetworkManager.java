// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): a client's network connection, with its Netty channel (m) and
// address (n).
package net.minecraft.network;

import java.net.SocketAddress;

import io.netty.channel.Channel;
import net.minecraft.network.protocol.EnumProtocolDirection;

public class NetworkManager {
    private final EnumProtocolDirection direction;
    public Channel m;
    public SocketAddress n;

    public NetworkManager(EnumProtocolDirection direction) {
        this.direction = direction;
    }

    public EnumProtocolDirection getDirection() { return direction; }
}
