/*
 * Provides an inert Netty channel with no parent. It reports itself closed and inactive, returns
 * null for its config, metadata and addresses, and does nothing on bind, disconnect, close, read
 * or write. FakeNetworkManager puts it inside a network manager so a server-side player can exist
 * with no socket behind it.
 */
package me.meldaren.pvpmanager;

import io.netty.channel.AbstractChannel;
import io.netty.channel.ChannelConfig;
import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelOutboundBuffer;
import io.netty.channel.EventLoop;

import java.net.SocketAddress;

public final class FakeChannel extends AbstractChannel {
	public FakeChannel() {
		super(null);
	}

	@Override
	protected AbstractChannel.AbstractUnsafe newUnsafe() {
		return null;
	}

	@Override
	protected boolean isCompatible(final EventLoop eventLoop) {
		return false;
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
	protected void doBind(final SocketAddress socketaddress) {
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
	protected void doWrite(final ChannelOutboundBuffer channeloutboundbuffer) {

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
}
