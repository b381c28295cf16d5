package me.meldaren.pvpmanager;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketListener;

/**
 * Packet listener of a FakeNetworkManager: the NPC's connection receives nothing, so a disconnect
 * is ignored.
 */
public final class FakePacketListener implements PacketListener {

	@Override
	public void a(final IChatBaseComponent reason) {
	}
}
