/*
 * Gives a FakeServerPlayerR2 a server connection over a FakeNetworkManagerR2, so the NPC exists as
 * a player with no client.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_21_R2.NMS;

import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnectionR2 extends PlayerConnection {

	public FakeConnectionR2(final FakeServerPlayerR2 entityplayer) {
		super(NMS.getServer(), new FakeNetworkManagerR2(), entityplayer,
				CommonListenerCookie.a(entityplayer.gh(), false));
	}
}
