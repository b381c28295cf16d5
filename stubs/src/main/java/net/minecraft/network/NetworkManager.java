// Stand-in for the server internals of 1.17 and later (Spigot names, one set for every version): a client's network connection,
// with its Netty channel and address: m and n up to 1.20.4, n and o from 1.20.6 (n is either, so it is held as an Object);
// a() takes the listener of its packets.
package net.minecraft.network;

import java.net.SocketAddress;

import io.netty.channel.Channel;
import net.minecraft.network.protocol.EnumProtocolDirection;

public class NetworkManager {
    private final EnumProtocolDirection direction;
    private PacketListener listener;
    public Channel m;
    public Object n;
    public SocketAddress o;

    public NetworkManager(EnumProtocolDirection direction) {
        this.direction = direction;
    }

    public EnumProtocolDirection getDirection() { return direction; }

    public void a(PacketListener listener) { this.listener = listener; }
}
