// Stand-in for the 1.15.2 server internals (v1_15_R1, Spigot names): a client's network connection, with its Netty channel and address (private: plug-ins reach them by reflection).
package net.minecraft.server.v1_15_R1;

import java.net.SocketAddress;

import io.netty.channel.Channel;

public class NetworkManager {
    private final EnumProtocolDirection direction;
    private Channel channel;
    private SocketAddress socketAddress;

    public NetworkManager(EnumProtocolDirection direction) {
        this.direction = direction;
    }

    public EnumProtocolDirection getDirection() { return direction; }
}
