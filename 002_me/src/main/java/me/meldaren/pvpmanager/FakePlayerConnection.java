/*
 * Attaches a player to a FakeNetworkManager and overrides sendPacket to do nothing, so every
 * packet addressed to that player is dropped.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_8_R3.NMS;

import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PlayerConnection;

public final class FakePlayerConnection extends PlayerConnection {
	public FakePlayerConnection(final FakePlayer player) {
		super(NMS.getServer(), new FakeNetworkManager(), player);
	}

	@Override
	public void sendPacket(final Packet packet) {
	}
}
