package me.meldaren.pvpmanager;

import java.net.SocketAddress;

/** The address of an NPC's connection, which has no client behind it. */
public final class FakeSocketAddress extends SocketAddress {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "npc";
	}
}
