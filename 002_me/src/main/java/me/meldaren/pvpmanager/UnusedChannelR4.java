/*
 * Provides a Netty channel with no parent that reports itself inactive and closed, returns null
 * for its configuration, metadata, addresses and unsafe, and ignores bind, read, write, disconnect
 * and close requests.
 */
package me.meldaren.pvpmanager;

import io.netty.channel.AbstractChannel;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class UnusedChannelR4 extends AbstractChannel {

	public UnusedChannelR4() {
		super((io.netty.channel.Channel) null);
	}

	public io.netty.channel.ChannelConfig config() {
		return null;
	}

	public boolean isActive() {
		return false;
	}

	public boolean isOpen() {
		return false;
	}

	public io.netty.channel.ChannelMetadata metadata() {
		return null;
	}

	protected void doBeginRead() {
	}

	protected void doBind(java.net.SocketAddress address) {
	}

	protected void doClose() {
	}

	protected void doDisconnect() {
	}

	protected void doWrite(io.netty.channel.ChannelOutboundBuffer buffer) {
	}

	// Returning false means Netty treats no event loop as able to host this channel.
	protected boolean isCompatible(io.netty.channel.EventLoop loop) {
		return false;
	}

	protected java.net.SocketAddress localAddress0() {
		return null;
	}

	protected io.netty.channel.AbstractChannel.AbstractUnsafe newUnsafe() {
		return null;
	}

	protected java.net.SocketAddress remoteAddress0() {
		return null;
	}

}
