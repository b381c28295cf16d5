// Stand-in for the server's own object behind a Player (what CraftPlayer.getHandle() gives on a real server), only as
// far as plug-ins reach it by reflection: handle.connection.connection.channel, the player's Netty channel. The
// stand-in has no network, so the channel is an EmbeddedChannel whose pipeline ends in the server's "packet_handler";
// a packet written into it inbound passes the plug-ins' handlers and is kept at the end (readInbound).
package standin;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.embedded.EmbeddedChannel;

public final class Handle {
    public final PacketListener connection = new PacketListener();

    /** The player's packet listener (its connection field is the network connection). */
    public static final class PacketListener {
        public final Connection connection = new Connection();
    }

    /** The network connection and its channel. */
    public static final class Connection {
        public final Channel channel = new EmbeddedChannel();

        Connection() {
            channel.pipeline().addLast("packet_handler", new ChannelDuplexHandler());
        }
    }
}
