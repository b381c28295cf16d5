/*
 * A netty channel with no connection behind it. It reports itself closed and inactive, has no
 * config, metadata or addresses, and each I/O hook does nothing. FakeNetworkManager1_14 puts it
 * into a network manager's channel field, so a server player entity can exist without a socket.
 */
package me.meldaren.pvpmanager;

import io.netty.channel.AbstractChannel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelOutboundBuffer;
import io.netty.channel.EventLoop;

import java.net.SocketAddress;

public final class FakeChannel1_14 extends AbstractChannel {
    public FakeChannel1_14() {
        // A null parent makes this a root channel rather than one accepted from a server channel.
        super(null);
    }

    @Override
    public ChannelConfig config() {
        return null;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public ChannelMetadata metadata() {
        return null;
    }

    @Override
    protected SocketAddress localAddress0() {
        return null;
    }

    @Override
    protected SocketAddress remoteAddress0() {
        return null;
    }

    @Override
    protected void doBind(final SocketAddress arg0) {
    }

    @Override
    protected void doDisconnect() {
    }

    @Override
    protected void doClose() {
    }

    @Override
    protected void doBeginRead() {
    }

    @Override
    protected void doWrite(final ChannelOutboundBuffer arg0) {
    }

    @Override
    protected boolean isCompatible(final EventLoop arg0) {
        // Returning false means no event loop accepts this channel, so it is not meant to be
        // registered.
        return false;
    }

    @Override
    protected AbstractUnsafe newUnsafe() {
        return null;
    }
}
