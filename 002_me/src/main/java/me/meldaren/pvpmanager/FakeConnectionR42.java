/*
 * Gives a FakeServerPlayerR4 a player connection backed by a FakeNetworkManagerR42, so the
 * server-side player has a connection with no client socket behind it.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_20_R4.NMS;

import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnectionR42 extends PlayerConnection {

	public FakeConnectionR42(final FakeServerPlayerR4 entityplayer) {
		super(NMS.getServer(), new FakeNetworkManagerR42(), entityplayer,
				CommonListenerCookie.a(entityplayer.gb(), false));
	}
}
