/*
 * Netty channel with no parent, transport or address. isOpen and isActive both report false, and
 * config, metadata, both addresses and the Unsafe are null. No event loop counts as compatible,
 * and bind, read, write, disconnect and close do nothing. FakeNetworkManager13 places it in its
 * channel field, so any check of channel state there sees a closed link.
 */
package me.meldaren.pvpmanager;

import io.netty.channel.AbstractChannel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelOutboundBuffer;
import io.netty.channel.EventLoop;

import java.net.SocketAddress;

public final class NullChannel13 extends AbstractChannel {

    public NullChannel13() {
        // A null parent makes this a top-level channel with no owning parent channel.
        super(null);
    }

    @Override
    public final boolean isOpen() {
        return false;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final ChannelConfig config() {
        return null;
    }

    @Override
    public final ChannelMetadata metadata() {
        return null;
    }

    @Override
    protected final SocketAddress localAddress0() {
        return null;
    }

    @Override
    protected final SocketAddress remoteAddress0() {
        return null;
    }

    @Override
    protected final void doBind(final SocketAddress localAddress) {
    }

    @Override
    protected final void doDisconnect() {
    }

    @Override
    protected final void doClose() {
    }

    @Override
    protected final AbstractUnsafe newUnsafe() {
        return null;
    }

    @Override
    protected final boolean isCompatible(final EventLoop eventLoop) {
        return false;
    }

    @Override
    protected final void doBeginRead() {
    }

    @Override
    protected final void doWrite(final ChannelOutboundBuffer in) {
    }
}
