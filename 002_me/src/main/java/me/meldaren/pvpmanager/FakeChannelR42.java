/*
 * Provides a Netty channel that does nothing: it has no parent, reports itself inactive and
 * closed, returns null for its configuration, metadata, addresses and unsafe, and ignores every
 * bind, read, write, disconnect and close request. FakeNetworkManagerR42 puts an instance where a
 * real socket channel would go.
 */
package me.meldaren.pvpmanager;

import io.netty.channel.AbstractChannel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelOutboundBuffer;
import io.netty.channel.EventLoop;

import java.net.SocketAddress;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class FakeChannelR42 extends AbstractChannel {

	public FakeChannelR42() {
		super((io.netty.channel.Channel) null);
	}

	public ChannelConfig config() {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isOpen() {
		return false;
	}

	public ChannelMetadata metadata() {
		return null;
	}

	protected void doBeginRead() {
	}

	protected void doBind(final SocketAddress address) {
	}

	protected void doClose() {
	}

	protected void doDisconnect() {
	}

	protected void doWrite(final ChannelOutboundBuffer buffer) {
	}

	// Returning false means Netty treats no event loop as able to host this channel.
	protected boolean isCompatible(final EventLoop loop) {
		return false;
	}

	protected SocketAddress localAddress0() {
		return null;
	}

	protected AbstractChannel.AbstractUnsafe newUnsafe() {
		return null;
	}

	protected SocketAddress remoteAddress0() {
		return null;
	}

}
