/*
 * Gives a FakeServerPlayerR1 a player connection backed by a FakeNetworkManagerR1, so the
 * server-side player has a connection with no client socket behind it.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_21_R1.NMS;

import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnectionR1 extends PlayerConnection {

	public FakeConnectionR1(final FakeServerPlayerR1 entityplayer) {
		super(NMS.getServer(), new FakeNetworkManagerR1(), entityplayer,
				CommonListenerCookie.a(entityplayer.fX(), false));
	}
}
