/*
 * Netty channel that carries no traffic. It reports itself neither open nor active and accepts no
 * event loop as compatible. Every I/O hook is empty, and the address, config, metadata and unsafe
 * lookups return null. FakeNetworkManager2 stores one so that a player connection can exist
 * without a socket.
 */
package me.meldaren.pvpmanager;

import io.netty.channel.AbstractChannel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelOutboundBuffer;
import io.netty.channel.EventLoop;

import java.net.SocketAddress;

public final class FakeChannel2 extends AbstractChannel {

    public FakeChannel2() {
        // A null parent means this channel has no owning server channel.
        super(null);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    protected boolean isCompatible(final EventLoop arg0) {
        return false;
    }

    @Override
    protected AbstractUnsafe newUnsafe() {
        return null;
    }

    @Override
    protected void doBeginRead() {
    }

    @Override
    protected void doBind(final SocketAddress arg0) {
    }

    @Override
    protected void doClose() {
    }

    @Override
    protected void doDisconnect() {
    }

    @Override
    protected void doWrite(final ChannelOutboundBuffer arg0) {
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
    public boolean isOpen() {
        return false;
    }

    @Override
    public ChannelConfig config() {
        return null;
    }

    @Override
    public ChannelMetadata metadata() {
        return null;
    }
}
