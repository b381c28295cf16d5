// Stand-in for the 1.8 server internals (v1_8_R3): a client's network connection, with its Netty channel and its packet listener m (private: plug-ins reach them
// by reflection).
package net.minecraft.server.v1_8_R3;

import io.netty.channel.Channel;

public class NetworkManager {
    private final EnumProtocolDirection direction;
    private Channel channel;
    private PacketListener m;

    public NetworkManager(EnumProtocolDirection direction) {
        this.direction = direction;
    }

    public EnumProtocolDirection getDirection() { return direction; }
}
